/*
 * Callback contract through which SearchPresenter delivers a search result or an error message.
 */
package co.jalrovan.search

import co.jalrovan.model.Library

interface SearchView {
    fun OnFailedSearch(message: String)

    fun OnSuccessSearch(library: Library)
}
