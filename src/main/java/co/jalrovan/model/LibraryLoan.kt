/*
 * Pairs an integer status with a single DataLibraryLoan payload.
 */
package co.jalrovan.model

data class LibraryLoan(
    val status: Int,
    val data: DataLibraryLoan
)
