/*
 * Holds a book's catalogue details together with a love_status flag.
 */
package co.jalrovan.model

/**
 * love_status is the only var and takes part in equals and hashCode, so changing it changes the
 * object's hash.
 */
data class BookLove(
    val id: Int,
    val title: String,
    val author: String,
    val category: String,
    val isbn: String,
    val additional_info: String,
    val total_pages: String,
    val total_book: Int,
    val publisher: String,
    val published_date: String,
    val cover_url: String,
    val ebook_url: String,
    var love_status: Boolean
)
