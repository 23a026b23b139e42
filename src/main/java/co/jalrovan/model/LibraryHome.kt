/*
 * Immutable home entry whose url field holds an Int, not a String.
 */
package co.jalrovan.model

data class LibraryHome(
    val id: Int,
    val title: String,
    val url: Int,
    val subTitle: String
)
