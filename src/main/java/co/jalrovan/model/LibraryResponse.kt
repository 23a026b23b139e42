/*
 * Pairs an integer status with a mutable list of DataLibrary entries.
 */
package co.jalrovan.model

data class LibraryResponse(
    val status: Int,
    val data: ArrayList<DataLibrary>
)
