/*
 * Fetches the e-book library and posts bookmark flags through two Service instances. Each request
 * runs on the io scheduler and delivers its result on the Android main thread. Every subscription
 * joins a shared CompositeDisposable, which dettachView disposes and attachView replaces. Results
 * and errors go to whichever LibraryHomeView was attached last.
 */
package co.jalrovan.main.library

import co.jalrovan.model.BookmarkPost
import co.jalrovan.model.BookmarkResponse
import co.jalrovan.model.Library
import co.jalrovan.network.Service

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LibraryHomePresenter {
    private lateinit var service: Service
    private lateinit var serviceSchool: Service
    private var view: LibraryHomeView? = null
    /**
     * Holds every in-flight request and is replaced in attachView once it has been disposed.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * A plain method rather than a constructor; it must run once before the send methods, which
     * read these lateinit fields and throw if they are unset.
     */
    fun LibraryHomePresenter() {
        this.service = Service.createLibrary.newService()
        this.serviceSchool = Service.createSchool.newService()
    }

    fun attachView(view: LibraryHomeView?) {
        this.view = view
        // A disposed CompositeDisposable disposes anything added later, so an attach after
        // dettachView needs a fresh one; a live one keeps the requests sent before the attach.
        if (compositeDisposable?.isDisposed != false) this.compositeDisposable = CompositeDisposable()
    }

    fun dettachView() {
        // Cancels all pending requests; view stays assigned until the next attachView replaces it.
        compositeDisposable?.dispose()
    }

    fun sendDataEbook(userToken: String) {
        val data: Observable<Library> =
            service.getEbooks(userToken).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )

        val subscribe: Disposable =
            data.subscribe(this::handlerSuccesLibrary, this::handleErrorLibrary)
        // Tracked even before the first attachView, so dettachView cancels it.
        compositeDisposable?.add(subscribe)
    }

    fun handlerSuccesLibrary(library: Library) {
        view?.onSuccessEbook(library)
    }

    fun sendDataLove(userId: Int, bookId: Int, love: Boolean) {
        val data: Observable<BookmarkResponse> =
            serviceSchool.postLoveAction(BookmarkPost(userId, bookId, love)).subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())

        val subscribe: Disposable =
            data.subscribe(this::handlerSuccesLove, this::handleErrorLibrary)
        compositeDisposable?.add(subscribe)
    }

    fun handlerSuccesLove(bookmarkResponse: BookmarkResponse) {
        // Only the love_status flag is passed on.
        view?.onSuccessBookmarked(bookmarkResponse.data.love_status)
    }

    /**
     * Serves as the error handler for both sendDataEbook and sendDataLove.
     */
    fun handleErrorLibrary(t: Throwable?) {
        view?.onFailedEbook(t?.localizedMessage)
    }
}
