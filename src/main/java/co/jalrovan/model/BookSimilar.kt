/*
 * Holds a short book summary: id, title, author, image URL and ebook flag.
 */
package co.jalrovan.model

data class BookSimilar(
    val id: Int,
    val title: String,
    val author: String,
    val image_url: String,
    val is_ebook: Boolean
)
