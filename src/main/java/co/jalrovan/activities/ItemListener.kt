/*
 * A single no-argument callback signalling that an item was clicked.
 */
package co.jalrovan.activities

interface ItemListener {
    fun onItemClicked()
}
