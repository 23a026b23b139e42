/*
 * Holds a loan reply: a message, an integer book id, a receipt number and two dates kept as plain
 * strings.
 */
package co.jalrovan.model

data class DataLoan(
    val message: String,
    val book_id: Int,
    val receipt_no: String,
    val borrow_date: String,
    val return_date: String
)
