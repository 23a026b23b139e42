/*
 * Wraps a mutable ArrayList of BookLibrary items under the single field books.
 */
package co.jalrovan.model

data class Data(
        val books: ArrayList<BookLibrary>
)
