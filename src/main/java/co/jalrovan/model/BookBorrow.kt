/*
 * Pairs one book's catalogue details with a loan's receipt number and dates.
 */
package co.jalrovan.model

/**
 * Dates and page count stay raw strings; nothing here parses them.
 */
data class BookBorrow(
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
        val receipt_no: String,
        val borrow_date: String,
        val return_date: String,
)
