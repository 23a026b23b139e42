/*
 * Holds one library book's details, with flags for bookmarked, physical, borrowed and returned
 * states.
 */
package co.jalrovan.model

/**
 * Every property is val, so changing a flag means building a new instance with copy().
 */
data class BookLibrary(
    val id: Int,
    val author: String,
    val title: String,
    val image_url: String,
    val ebook_url: String,
    val published_date: String,
    val is_bookmarked: Boolean,
    val is_physical_book: Boolean,
    val stars: Int,
    val is_borrowed: Boolean,
    val is_returned: Boolean
)
