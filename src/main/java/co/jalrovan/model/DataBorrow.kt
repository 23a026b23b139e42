/*
 * Holds a message string and a mutable ArrayList of BookBorrow entries under books.
 */
package co.jalrovan.model

data class DataBorrow(
        val message: String,
        val books: ArrayList<BookBorrow>
)
