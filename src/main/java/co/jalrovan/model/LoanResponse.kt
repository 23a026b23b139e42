/*
 * Pairs an integer status with a single DataLoan payload.
 */
package co.jalrovan.model

data class LoanResponse(
    val status: Int,
    val data: DataLoan
)
