/*
 * Pairs an integer status with a non-null Data payload as one value.
 */
package co.jalrovan.model

data class Library(
    val status: Int,
    val data: Data
)
