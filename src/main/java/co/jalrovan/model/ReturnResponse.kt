/*
 * Pairs an integer status with a DataReturn payload, fixed at construction.
 */
package co.jalrovan.model

data class ReturnResponse(
    val status: Int,
    val data: DataReturn
)
