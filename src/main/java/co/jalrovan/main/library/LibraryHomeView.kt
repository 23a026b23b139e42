/*
 * Callbacks through which LibraryHomePresenter reports e-book, bookmark and error results.
 */
package co.jalrovan.main.library

import co.jalrovan.model.Library

interface LibraryHomeView {
    fun onSuccessEbook(library: Library)
    fun onSuccessBookmarked(status: Boolean)
    fun onFailedEbook(message: String?)
}
