/*
 * Pairs an integer status with a Register payload that carries the three integer ids.
 */
package co.jalrovan.model

data class RegisterResponse(
    val status: Int,
    val data: Register
)
