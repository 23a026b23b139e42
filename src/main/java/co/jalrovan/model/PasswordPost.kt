/*
 * Bundles an integer studentId with phone number, email and password strings.
 */
package co.jalrovan.model

data class PasswordPost(
    val studentId: Int,
    val phoneNumber: String,
    val email: String,
    val password: String
)
