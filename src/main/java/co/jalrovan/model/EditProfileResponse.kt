/*
 * Pairs an integer status with a non-null DataEditProfile payload.
 */
package co.jalrovan.model

data class EditProfileResponse (
    val status : Int,
    val data : DataEditProfile
)
