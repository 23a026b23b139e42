/*
 * Pairs an integer status with a DataProfile payload, both fixed once constructed.
 */
package co.jalrovan.model

data class ProfileResponse(
    val status: Int,
    val data: DataProfile
)
