/*
 * Sends registration and password requests through the network service and reports their results
 * to an attached RegisterView. The no-argument method RegisterPresenter() must run first to create
 * the service. attachView must then run before any send call, since it sets the view and a fresh
 * CompositeDisposable that holds each request's subscription. Each request runs on the IO
 * scheduler and hands its result, on the Android main thread, to a handler that forwards it to the
 * view. dettachView disposes every held subscription, so responses that arrive afterwards reach no
 * handler.
 */
package co.jalrovan.registration

import co.jalrovan.model.PasswordPost
import co.jalrovan.model.PasswordResponse
import co.jalrovan.model.RegisterPost
import co.jalrovan.model.RegisterResponse
import co.jalrovan.network.Service
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RegisterPresenter {

    private lateinit var service: Service
    private lateinit var view: RegisterView
    private lateinit var compositDisposible: CompositeDisposable

    /**
     * This is an ordinary method, not a constructor; until it is called, service is uninitialized
     * and any send call throws.
     */
    fun RegisterPresenter() {
        service = Service.create.newService()
    }

    fun attachView(view: RegisterView) {
        this.view = view
        // A new container is needed on each attach, because a disposed CompositeDisposable also
        // disposes anything added to it later.
        this.compositDisposible = CompositeDisposable()
    }

    fun dettachView() {
        compositDisposible.dispose()
    }


    //send server unique_id and dob/
    fun sendDataRegister(unique_id: String, dob: String) {
        val post = RegisterPost(unique_id, dob)
        val subscription = service.postRegister(post).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseSuccess -> handlerSuccesRegister(responseSuccess) },
                        { error -> handleErrorRegister(error) })
        compositDisposible.add(subscription)


    }


    fun handlerSuccesRegister(responseSuccess: RegisterResponse) {
        view.onRegisterSucces(responseSuccess.data.studentId, responseSuccess.data.userId, responseSuccess.data.uniqueId)
    }

    fun handleErrorRegister(t: Throwable) {

        view.onRegisterFailure(t.localizedMessage ?: t.toString())
    }

    //send Server password register/
    fun sendDataPassword(studentId: Int, phoneNumber: String, email: String, password: String) {
        val post = PasswordPost(studentId, phoneNumber,email, password)
        val subscription = service.postPassword(post).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseSuccess -> handlerSuccesPassword(responseSuccess) },
                        { error -> handleErrorPassword(error) })
        compositDisposible.add(subscription)
    }

    fun handlerSuccesPassword(password: PasswordResponse) {

        view.onSetPasswordSucces(password.data.userToken)
    }

    fun handleErrorPassword(t: Throwable) {
        view.onSetPasswordFailed(t.localizedMessage ?: t.toString())
    }



}
