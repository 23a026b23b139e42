/*
 * Runs library list queries and bookmark ("love") posts as RxJava observables that work on the io
 * scheduler and deliver on the Android main thread. Callers must first call LibraryPresenter() to
 * build the two services, then attachView to set the LibraryView and create the
 * CompositeDisposable that collects the subscriptions; dettachView disposes them. Each request has
 * a success handler that forwards its result to one view method. All requests share
 * handleErrorLibrary for failures.
 */
package co.jalrovan.main.librarydetail

import co.jalrovan.model.BookmarkPost
import co.jalrovan.model.BookmarkResponse
import co.jalrovan.model.Library
import co.jalrovan.model.LibraryResponse
import co.jalrovan.network.Service

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LibraryDetailPresenter {
    /**
     * Used for the three library list queries.
     */
    lateinit private var service : Service
    /**
     * Used only for posting bookmark actions.
     */
    lateinit private var serviceSchool: Service
    lateinit private var view : LibraryView
    /**
     * Replaced by a new instance on every attachView.
     */
    private var compositeDisposable: CompositeDisposable? = null

    fun LibraryPresenter() {
        service = Service.createLibrary.newService()
        serviceSchool = Service.createSchool.newService()
    }


    fun attachView(view: LibraryView){
        this.view = view
        compositeDisposable = CompositeDisposable()
    }
    fun dettachView(){
        // A disposed CompositeDisposable immediately disposes anything added later, so attachView
        // must run again before new requests are tracked.
        compositeDisposable?.dispose()
    }
    fun sendDataLibrary(userToken : String, category : String){
        val observable : Observable<LibraryResponse> = service.getLibrary(userToken,category)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe(this::handlerSuccesLibrary,this::handleErrorLibrary)
        compositeDisposable?.add(disposable)
    }
    fun handlerSuccesLibrary(libraryResponse : LibraryResponse){
        view.onSuccesLibrary(libraryResponse)
    }
    fun handleErrorLibrary(t: Throwable) {
        // localizedMessage can be null; toString then gives the exception's class name, so the
        // view always gets a string.
        view.onFailedLibrary(t.localizedMessage ?: t.toString())
    }
    fun sendDataLibraryAll(userToken : String, category : String){
        val observable : Observable<Library> = service.getLibraryAll(userToken,category)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe(this::handlerSuccesLibraryAll,this::handleErrorLibrary)
        compositeDisposable?.add(disposable)
    }
    fun handlerSuccesLibraryAll(library: Library){
        view.onSuccesLibraryALL(library)
    }
    fun sendDataLibrarySeeAll(userToken : String, subject : String){
        // Queries by subject instead of category, but its result goes to the same view method as
        // sendDataLibraryAll.
        val observable : Observable<Library> = service.getLibrarySubject(userToken,subject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe(this::handlerSuccesLibrarySeeAll,this::handleErrorLibrary)
        compositeDisposable?.add(disposable)
    }
    fun handlerSuccesLibrarySeeAll(library: Library){
        // Reuses onSuccesLibraryALL, so both list queries render the same way.
        view.onSuccesLibraryALL(library)
    }
    fun sendDataLove( userId : Int, bookId : Int, love: Boolean){
        // Built from the user id, the book id and the new bookmark state, in that order.
        val data = BookmarkPost(userId, bookId, love)
        val observable : Observable<BookmarkResponse> = serviceSchool.postLoveAction(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe(this::handlerSuccesLove,this::handleErrorLibrary)
        compositeDisposable?.add(disposable)
    }
    fun handlerSuccesLove(bookmarkResponse: BookmarkResponse){
        // Only the message nested under data reaches the view.
        view.onSuccessBookmarked(bookmarkResponse.data.message)
    }
}
