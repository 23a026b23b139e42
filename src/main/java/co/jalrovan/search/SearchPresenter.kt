/*
 * Runs a keyword search through the network service and reports the outcome to an attached
 * SearchView. Callers must call SearchPresenter() and then attachView() before sendDataLogin().
 * The request runs on the io scheduler and its result comes back on the main thread. Each
 * subscription joins the composite disposable, so dettachView() cancels any pending search.
 */
package co.jalrovan.search

import co.jalrovan.model.Library
import co.jalrovan.network.Service

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchPresenter {

    private lateinit var service: Service
    private lateinit var view: SearchView
    private var compositeDisposable: CompositeDisposable? = null

    // Ordinary method, not a constructor: the service stays uninitialized until this is called.
    fun SearchPresenter() {
        service = Service.createLibrary.newService()
    }

    fun attachView(view: SearchView) {
        this.view = view
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView() {
        compositeDisposable?.dispose()
    }

    fun sendDataLogin(userToken: String, search_keyword: String) {
        val observable: Observable<Library> = service.getSearch(userToken, search_keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Success goes to handleSuccesLogin and errors go to handleFailedLogin; neither runs once
        // the subscription is disposed.
        val disposable = observable.subscribe(this::handleSuccesLogin, this::handleFailedLogin)
        compositeDisposable?.add(disposable)
    }

    fun handleSuccesLogin(library: Library) {
        view.OnSuccessSearch(library)
    }

    fun handleFailedLogin(t: Throwable) {
        // Falls back to toString() when the throwable has no localized message, so the view always
        // receives a non-null string.
        view.OnFailedSearch(t.localizedMessage ?: t.toString())
    }
}
