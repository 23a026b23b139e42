/*
 * Sends a book-return request on an IO thread and passes the outcome to the attached view on the
 * main thread. Callers must run the method with the class's own name, then attachView, before
 * sendDataReturn. dettachView disposes pending requests, so no callback arrives after it.
 */
package co.jalrovan.main.libraryreturn

import co.jalrovan.model.ReturnPost
import co.jalrovan.model.ReturnResponse
import co.jalrovan.network.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LibraryRetrurnPresenter {
    private lateinit var view: LibraryReturnView
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var service: Service

    fun LibraryRetrurnPresenter() {
        service = Service.createSchool.newService()
    }

    fun attachView(view: LibraryReturnView) {
        this.view = view
        // A new container is needed on each attach because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView() {
        compositeDisposable.dispose()
    }

    fun sendDataReturn(user_id: Int, book_id: Int) {
        val postBody = ReturnPost(user_id = user_id, book_id = book_id)
        val disposable = service.postReturn(postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlerSuccesReturn, this::handleErrorReturn)
        compositeDisposable.add(disposable)
    }

    fun handlerSuccesReturn(responseBody: ReturnResponse) {
        view.onSuccesReturn(responseBody.data.message)
    }

    fun handleErrorReturn(throwable: Throwable) {
        // localizedMessage can be null, so toString supplies the text instead.
        view.onFailedReturn(throwable.localizedMessage ?: throwable.toString())
    }

}
