/*
 * Sends login credentials to the network service with RxJava, running the call on the IO scheduler
 * and delivering the result to the attached LoginView on the main thread. The view must be
 * attached, which also creates a fresh CompositeDisposable, before sendDataLogin is called;
 * detaching disposes every request still in flight.
 */
package co.jalrovan.login

import co.jalrovan.model.LoginPost
import co.jalrovan.model.LoginResponse
import co.jalrovan.network.Service

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginPresenter {

    private lateinit var view : LoginView

    private lateinit var service: Service
    private lateinit var compositeDisposable: CompositeDisposable

    fun LoginPresenter() {
        this.service = Service.create.newService()
    }

    fun attachView(view: LoginView){
        this.view = view
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView(){
        compositeDisposable.dispose()
    }

    fun sendDataLogin(phoneNumber:String, password:String){
        val login = LoginPost(phoneNumber, password)

        val disposable: Disposable
        val observable: Observable<LoginResponse>

        observable =service.postLogin(login).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe(
                {handleSuccesLogin(it)},
                {handleFailedLogin(it)}
        )

        compositeDisposable.add(disposable)
    }

    fun handleSuccesLogin(loginResponse: LoginResponse){
        view.onSuccessLogin(loginResponse)
    }

    fun handleFailedLogin(t: Throwable){
        // localizedMessage can be null, so toString() supplies a message instead.
        view.onFailedLogin(t.localizedMessage ?: t.toString())
    }

}
