/*
 * Pairs an integer status with a non-null DataActivities payload.
 */
package co.jalrovan.model

data class GetActivitiesResponse (
    val status: Int,
    val data: DataActivities
)
