/*
 * Sends bookmark and ebook loan requests through Service on an IO thread and hands each result to
 * a LibraryLoanView on the main thread. The LibraryLoanPresenter() method must run first to create
 * the service. Then attachView sets the view and a fresh CompositeDisposable, and dettachView
 * disposes every pending request.
 */
package co.jalrovan.main.libraryloan

import co.jalrovan.model.BookmarkPost
import co.jalrovan.model.BookmarkResponse
import co.jalrovan.model.LibraryLoan
import co.jalrovan.model.LibraryLoanPost
import co.jalrovan.network.Service

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LibraryLoanPresenter{
    private lateinit var view : LibraryLoanView
    private var compositeDisposable: CompositeDisposable? = null
    private lateinit var service: Service

    // Plain method, not a constructor: must be called before any request is sent.
    fun LibraryLoanPresenter() {

        this.service = Service.createSchool.newService()
    }

    fun attachView(view: LibraryLoanView) {
        this.view = view
        // A new composite is made on each attach because dettachView disposes the old one, and a
        // disposed composite disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView() {
        compositeDisposable?.dispose()
    }

    fun sendDataLove(userId: Int, bookId: Int, love:Boolean) {
        var post  = BookmarkPost(userId, bookId,love)
        var observable: Observable<BookmarkResponse> = service.postLoveAction(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Errors here also go to handleErrorLibrary, so a failed bookmark reaches the view as
        // onFailedLoanEbook.
        var subscribe: Disposable = observable.subscribe({ this.handlerSuccesLove(it)
        }, { this.handleErrorLibrary(it) })
        // If attachView has not run, the composite is null and this subscription is not tracked.
        compositeDisposable?.add(subscribe)
    }

    fun handlerSuccesLove(bookmarkResponse: BookmarkResponse) {
        // Only love_status from the response data is passed on, as the bookmark state.
        view.onSuccessBookmarked(bookmarkResponse.data.love_status)
    }

    fun sendDataEbook(userToken: String, book_id: Int) {
        var post  = LibraryLoanPost(book_id)
        var observable: Observable<LibraryLoan> = service.postBookDetail(userToken, post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        var subscribe: Disposable = observable.subscribe({ this.handlerSuccesLibrary(it)
        }, { this.handleErrorLibrary(it) })
        compositeDisposable?.add(subscribe)
    }

    fun handlerSuccesLibrary(library: LibraryLoan) {
        view.onSuccessLoanEbook(library)
    }

    fun handleErrorLibrary(t: Throwable?) {
        // A null throwable, or one without a message, gives a null message.
        view.onFailedLoanEbook(t?.localizedMessage)
    }

}
