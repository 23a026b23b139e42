/*
 * Sends profile edits to the network service on an IO thread and passes the result to the attached
 * view on the main thread. Callers must call EditProfilePresenter() to create the service, then
 * attachView, before sending. attachView creates the CompositeDisposable that tracks requests, and
 * dettachView disposes it, which cancels pending ones.
 */
package co.jalrovan.main.profile.editprofile

import co.jalrovan.model.EditProfilePost
import co.jalrovan.model.EditProfileResponse
import co.jalrovan.network.Service
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EditProfilePresenter {
    private lateinit var view: EditProfileView
    /**
     * Null until attachView runs; while it is null the safe call skips tracking the request.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private lateinit var service: Service

    // Sets up the network service; must be called right after construction.
    fun EditProfilePresenter(){
        service = Service.createLibrary.newService()
    }

    fun attachView(view: EditProfileView){
        this.view = view
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView(){
        compositeDisposable?.dispose()
    }

    fun sendDataEditProfile(userId: Int, status: String, filename: String) {
        val editProfilePost = EditProfilePost(userId, status, filename)
        val disposable = service.postEditProfile(editProfilePost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSuccessEditProfile, this::handlerFailedEditProfile)
        compositeDisposable?.add(disposable)
    }

    fun handleSuccessEditProfile(editProfileResponse: EditProfileResponse) {
        view.onSuccessEditProfile(editProfileResponse)
    }

    fun handlerFailedEditProfile(t: Throwable) {
        // Falls back to toString when the throwable has no localized message.
        view.onFailedEditProfile(t.localizedMessage ?: t.toString())
    }

}
