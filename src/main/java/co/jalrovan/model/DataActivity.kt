/*
 * Carries a message string together with an integer user id, both non-null.
 */
package co.jalrovan.model

data class DataActivity(
        val message: String,
        val user_id: Int
)
