/*
 * Pairs an integer status with a DataPassword payload; neither field can be reassigned.
 */
package co.jalrovan.model

data class PasswordResponse(
    val status: Int,
    val data: DataPassword
)
