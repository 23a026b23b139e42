/*
 * Holds a user id, a book id and a boolean love flag; data class equality compares all three.
 */
package co.jalrovan.model

data class BookmarkPost (
    val user_id: Int,
    val book_id: Int,
    val love: Boolean
)
