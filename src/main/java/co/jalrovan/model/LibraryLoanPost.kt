/*
 * Holds only a book_id, with the field name kept exactly as written.
 */
package co.jalrovan.model

data class LibraryLoanPost(
    val book_id: Int
)
