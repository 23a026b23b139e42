/*
 * Immutable description record; rating is a Float, and availability is free-form text.
 */
package co.jalrovan.model

data class LibraryDetailDesc(
    val url: String,
    val title: String,
    val desc: String,
    val rating: Float,
    val available: String
)
