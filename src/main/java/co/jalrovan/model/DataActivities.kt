/*
 * Holds a message string alongside a mutable ArrayList of ActivityList entries.
 */
package co.jalrovan.model

data class DataActivities(
        val message: String,
        val activity_list: ArrayList<ActivityList>
)
