/*
 * Holds one course name with its score as a Double, compared by value.
 */
package co.jalrovan.model

data class Performance(
    val course: String,
    val score: Double
)
