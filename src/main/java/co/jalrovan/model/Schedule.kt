/*
 * Immutable value holding a time, a course and a description, each as plain text.
 */
package co.jalrovan.model

data class Schedule(
    val time: String,
    val course: String,
    val description: String
)
