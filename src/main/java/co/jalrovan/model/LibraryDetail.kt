/*
 * Immutable value record of a name, URL and description, compared by value.
 */
package co.jalrovan.model

data class LibraryDetail(
    val name: String,
    val url: String,
    val desc: String
)
