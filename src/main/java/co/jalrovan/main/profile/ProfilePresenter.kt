/*
 * Fetches a user's profile, on-hand books and loved books, and sends love/unlove actions for a
 * book, forwarding each outcome to an attached ProfileView. Every request is built from a post
 * object, run on the io scheduler, observed on the Android main thread, and its subscription is
 * collected in a shared CompositeDisposable. Calls must follow the order ProfilePresenter(), then
 * attachView, then any send; dettachView cancels every subscription still pending. All four
 * requests report errors through one failure handler.
 */
package co.jalrovan.main.profile

import co.jalrovan.model.BookLovePost
import co.jalrovan.model.BookLoveResponse
import co.jalrovan.model.BookmarkPost
import co.jalrovan.model.BookmarkResponse
import co.jalrovan.model.OnHandPost
import co.jalrovan.model.OnHandResponse
import co.jalrovan.model.ProfilePost
import co.jalrovan.model.ProfileResponse
import co.jalrovan.network.Service
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProfilePresenter{

    /**
     * Null until attachView runs; while it is null, add calls are skipped through the safe call.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var view: ProfileView? = null
    /**
     * Reading this before ProfilePresenter() has run throws UninitializedPropertyAccessException.
     */
    private lateinit var service: Service

    // Plain method, not a constructor: it has to be called before any request is sent.
    fun ProfilePresenter() {
        service = Service.createSchool.newService()
    }

    fun attachView(view: ProfileView) {
        this.view = view
        // A fresh container is made on each attach, because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView() {
        // Disposing cancels in-flight requests, so their handlers do not run after detach.
        compositeDisposable?.dispose()
    }

    fun sendDataProfile(user_id: Int) {
        val post = ProfilePost(user_id)
        val observable: Observable<ProfileResponse> = service
            .postUserProfile(post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Both handlers run on the main thread because of observeOn.
        val disposable =
            observable.subscribe(this::handlerSuccessProfile, this::handlerFailedProfile)
        compositeDisposable?.add(disposable)
    }

    fun handlerSuccessProfile(profileResponse: ProfileResponse) {
        view?.onSuccesProfile(profileResponse)
    }

    fun sendDataProfileBookBorrow(user_id: Int) {
        val post = OnHandPost(user_id)
        val observable: Observable<OnHandResponse> = service
            .postOnHands(post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable =
            observable.subscribe(this::handlerSuccessBookBorrow, this::handlerFailedProfile)
        compositeDisposable?.add(disposable)
    }

    fun handlerSuccessBookBorrow(onHandResponse: OnHandResponse) {
        view?.onSuccessProfileBookBorrow(onHandResponse)
    }

    fun sendDataProfileBookme(user_id: Int) {
        val post = BookLovePost(user_id)
        val observable: Observable<BookLoveResponse> = service
            .postLoveBook(post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable =
            observable.subscribe(this::handlerSuccessBookMe, this::handlerFailedProfile)
        compositeDisposable?.add(disposable)
    }

    fun handlerSuccessBookMe(bookLoveResponse: BookLoveResponse) {
        view?.onSuccessProfileBook(bookLoveResponse)
    }

    /**
     * Shared by all four requests; a null throwable or one without a message passes null to the
     * view.
     */
    fun handlerFailedProfile(t: Throwable?) {
        view?.onFailedProfile(t?.localizedMessage)
    }

    fun sendDataLove(userId: Int, bookId: Int, love: Boolean) {
        val post = BookmarkPost(userId, bookId, love)
        val observable: Observable<BookmarkResponse> = service
            .postLoveAction(post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable =
            observable.subscribe(this::handlerSuccesLove, this::handlerFailedProfile)
        compositeDisposable?.add(disposable)
    }

    fun handlerSuccesLove(bookmarkResponse: BookmarkResponse) {
        // Only the message string inside data reaches the view.
        view?.onSuccessBookmarked(bookmarkResponse.data.message)
    }
}
