/*
 * Bundles an integer user id with a status string and a file name string.
 */
package co.jalrovan.model

data class EditProfilePost (
    val user_id: Int,
    val status: String,
    val filename: String
)
