/*
 * Callback contract reporting a book id and its new bookmark (love) state.
 */
package co.jalrovan.extensions

interface Bookmarked {
    fun OnBookmarkedAction(bookId: Int, love: Boolean)
}
