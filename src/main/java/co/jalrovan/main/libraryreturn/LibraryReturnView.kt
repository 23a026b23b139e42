/*
 * Callbacks through which the presenter reports a return's outcome.
 */
package co.jalrovan.main.libraryreturn

interface LibraryReturnView {
    fun onSuccesReturn(message: String)
    fun onFailedReturn(message: String)
}
