/*
 * Pairs an integer status with a non-null DataBookmark payload under the field data.
 */
package co.jalrovan.model

data class BookmarkResponse(
    val status: Int,
    val data: DataBookmark
)
