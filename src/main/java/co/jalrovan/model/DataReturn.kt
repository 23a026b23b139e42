/*
 * Holds a message and an integer book id, compared field by field as a data class.
 */
package co.jalrovan.model

data class DataReturn(
    val message: String,
    val book_id: Int
)
