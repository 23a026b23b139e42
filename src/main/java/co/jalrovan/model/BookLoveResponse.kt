/*
 * Pairs an integer status with one DataLoveBook value as its data.
 */
package co.jalrovan.model

data class BookLoveResponse(
    val status: Int,
    val data: DataLoveBook
)
