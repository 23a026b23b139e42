/*
 * Bundles unique_id and dob as strings; Register, by contrast, keeps its unique id as an Int.
 */
package co.jalrovan.model

data class RegisterPost(
    val unique_id: String,
    val dob: String
)
