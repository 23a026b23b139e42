/*
 * Posts a loan to the school service with RxJava, running the request on the io scheduler and
 * delivering the result to the attached view on the Android main thread. Callers must invoke
 * ActivitiesBorrowPresenter() and attachView before sendDataLoan, because those set the lateinit
 * fields it reads.
 */
package co.jalrovan.borrow

import co.jalrovan.model.LoanPost
import co.jalrovan.model.LoanResponse
import co.jalrovan.network.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ActivitiesBorrowPresenter {

    private lateinit var view : ActivitiesBorrowView
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var service : Service

    fun ActivitiesBorrowPresenter() {
        service = Service.createSchool.newService()
    }

    fun attachView(view : ActivitiesBorrowView){
        this.view = view
        // A new container is created on each attach because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
    }

    fun dettachView(){
        compositeDisposable.dispose()
    }

    fun sendDataLoan(user_id : Int, book_id : Int, borrow_date :String, return_date : String){
        val loanPost = LoanPost(user_id,book_id,borrow_date,return_date)
        // The subscription is tracked so that dettachView can cancel it.
        compositeDisposable.add(
            service.postLoan(loanPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::handlerSuccesLoan,
                    this::handleErrorLoan
                )
        )
    }

    fun handlerSuccesLoan(loanResponse: LoanResponse) {
        view.onSuccesLoan(loanResponse.data.receipt_no)
    }

    fun handleErrorLoan(t: Throwable) {
        // Falls back to toString when the throwable has no localized message.
        view.onFailedLoan(t.localizedMessage ?: t.toString())
    }
}
