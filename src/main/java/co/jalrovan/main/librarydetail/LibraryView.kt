/*
 * Callbacks a library detail screen implements to receive library data, failure messages and
 * bookmark results.
 */
package co.jalrovan.main.librarydetail

import co.jalrovan.model.Library
import co.jalrovan.model.LibraryResponse

interface LibraryView {

    fun onSuccesLibrary(libraryResponse: LibraryResponse)

    fun onFailedLibrary(message: String)

    fun onSuccesLibraryALL(library: Library)

    fun onSuccessBookmarked( message: String)
}
