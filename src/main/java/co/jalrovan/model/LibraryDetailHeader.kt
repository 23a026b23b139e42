/*
 * Mutable title plus LibraryDetail list; copy() shares the same ArrayList instance.
 */
package co.jalrovan.model

data class LibraryDetailHeader(
    var headerTitle: String,
    var libraryDetail: ArrayList<LibraryDetail>
)
