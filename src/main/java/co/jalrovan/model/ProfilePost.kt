/*
 * Wraps one integer user_id; copy() gives a new instance with a different id.
 */
package co.jalrovan.model

data class ProfilePost(
    val user_id: Int
)
