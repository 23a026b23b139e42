/*
 * Holds a phone number and a password, both as plain Strings.
 */
package co.jalrovan.model

data class LoginPost(
    val phoneNumber: String,
    val password: String
)
