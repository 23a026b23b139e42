/*
 * Groups an integer user id with a qr_alias string as one value.
 */
package co.jalrovan.model

data class GetActivities (
    val user_id: Int,
    val qr_alias: String
)
