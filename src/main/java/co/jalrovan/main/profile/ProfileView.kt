/*
 * Callbacks the presenter invokes on the main thread: one per successful request kind, plus one
 * failure callback whose message may be null.
 */
package co.jalrovan.main.profile

import co.jalrovan.model.BookLoveResponse
import co.jalrovan.model.OnHandResponse
import co.jalrovan.model.ProfileResponse

interface ProfileView {
    fun onSuccesProfile(profileResponse : ProfileResponse)
    fun onSuccessBookmarked(message : String)
    fun onSuccessProfileBook(bookLoveResponse: BookLoveResponse)
    fun onSuccessProfileBookBorrow(onHandResponse : OnHandResponse)
    fun onFailedProfile(message: String?)
}
