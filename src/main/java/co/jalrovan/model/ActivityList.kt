/*
 * Immutable record pairing an id with an activity code and name.
 */
package co.jalrovan.model

data class ActivityList(val id: Int,
                        val activity_code: String,
                        val name: String)
