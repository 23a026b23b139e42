/*
 * Describes one book with flags for borrowed, returned, ebook and love status, plus a receipt
 * number.
 */
package co.jalrovan.model

data class BookDetails(
    val book_id: Int,
    val book_no: Int,
    val title: String,
    val author: String,
    val image_url: String,
    val ebook_url: String,
    val is_borrowed: Boolean,
    val is_returned: Boolean,
    val receipt_no: String,
    val is_ebook: Boolean,
    val love_status: Boolean
)
