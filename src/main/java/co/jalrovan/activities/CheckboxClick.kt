/*
 * A single callback that reports a checkbox click by its integer id.
 */
package co.jalrovan.activities

interface CheckboxClick {
    fun OnCheckboxClickListener(id : Int)
}
