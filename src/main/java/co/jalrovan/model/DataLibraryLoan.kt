/*
 * Holds a message, BookDetails, and similar books; reviews is List<Any>, so elements need casting
 * before typed use.
 */
package co.jalrovan.model

data class DataLibraryLoan(
        val message: String,
        val book_details: BookDetails,
        val reviews: List<Any>,
        val book_similar: ArrayList<BookSimilar>
)
