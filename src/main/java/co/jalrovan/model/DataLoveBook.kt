/*
 * Pairs a message with a mutable java.util.ArrayList of BookLove entries; neither may be null.
 */
package co.jalrovan.model

import java.util.ArrayList

data class DataLoveBook(
    val message: String,
    val books: ArrayList<BookLove>
)
