/*
 * Holds an integer user_id and a name string; two instances are equal only when both match.
 */
package co.jalrovan.model

data class Profile(
    val user_id: Int,
    val name: String
)
