/*
 * Holds an integer user_id and book_id together; equality compares both values.
 */
package co.jalrovan.model

data class ReturnPost(
    val user_id: Int,
    val book_id: Int
)
