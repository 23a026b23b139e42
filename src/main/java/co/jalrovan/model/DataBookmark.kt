/*
 * Holds a message, an integer book id and a boolean love_status, all non-null.
 */
package co.jalrovan.model

data class DataBookmark(val message: String, val book_id: Int, val love_status: Boolean)
