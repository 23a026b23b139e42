/*
 * Pairs an integer status with a DataBorrow payload; both are read-only after construction.
 */
package co.jalrovan.model

data class OnHandResponse(
    val status: Int,
    val data: DataBorrow
)
