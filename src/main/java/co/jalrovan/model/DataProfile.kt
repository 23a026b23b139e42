/*
 * Wraps one non-null Profile together with a message string.
 */
package co.jalrovan.model

data class DataProfile(
    val message: String,
    val profile: Profile
)
