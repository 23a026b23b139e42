/*
 * Pairs an integer status code with a DataLogin payload; neither field can be reassigned.
 */
package co.jalrovan.model

data class LoginResponse(
    val status: Int,
    val data: DataLogin
)
