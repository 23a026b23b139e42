/*
 * Callbacks for a finished ebook loan, loan or bookmark failures, and bookmark status.
 */
package co.jalrovan.main.libraryloan

import co.jalrovan.model.LibraryLoan

interface LibraryLoanView {

    fun onSuccessLoanEbook(library: LibraryLoan)

    fun onFailedLoanEbook(message: String?)

    fun onSuccessBookmarked( status: Boolean)

}
