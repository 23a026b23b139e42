/*
 * Loan record; both dates are plain Strings, so no format is enforced here.
 */
package co.jalrovan.model

data class LoanPost(
    val user_id: Int,
    val book_id: Int,
    val borrow_date: String,
    val return_date: String
)
