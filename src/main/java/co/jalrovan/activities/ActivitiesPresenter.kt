package co.jalrovan.activities

import co.jalrovan.model.GetActivities
import co.jalrovan.model.GetActivitiesResponse
import co.jalrovan.model.StudentActivity
import co.jalrovan.model.StudentActivityResponse
import co.jalrovan.network.Service

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ActivitiesPresenter {

    private lateinit var service: Service
    private lateinit var view: ActivitiesView
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    // Must be called once after construction to set up the service
    fun ActivitiesPresenter(){
        service = Service.createSchool.newService()
    }

    /**
     * An attach after dettachView creates a new CompositeDisposable because anything added to a
     * disposed one is disposed at once; a live one keeps the requests sent before the attach.
     */
    fun attachView (view: ActivitiesView){
        this.view = view
        if (compositeDisposable?.isDisposed != false) compositeDisposable = CompositeDisposable()
    }

    fun dettachView(){
        compositeDisposable?.dispose()
    }

    fun sendDataLoan(user_id : Int, qr_scan: String){
        val getActivities = GetActivities(user_id, qr_scan)
        // The request runs on the io scheduler, and results come back on the main thread so the
        // view can touch widgets.
        val observable: Observable<GetActivitiesResponse> =
            service.postGetActivities(getActivities).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val subscription = observable.subscribe(this::handlerSuccesActivities, this::handleErrorActivities)
        // Tracked even before attachView runs, so dettachView cancels it.
        compositeDisposable?.add(subscription)
    }

    fun handlerSuccesActivities(getActivitiesResponse: GetActivitiesResponse){
        view.onSuccessActivities(getActivitiesResponse)
    }
    fun handleErrorActivities(t :Throwable){
        view.onFailedActivities(t.localizedMessage ?: t.toString())
    }

    fun sendDataStudentActivity(user_id : Int, activities: List<Int>){
        val studentActivity  = StudentActivity(user_id, activities)
        val observable : Observable<StudentActivityResponse> =
            service.postActivity(studentActivity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Failures reuse the activities error handler, so both requests report errors through
        // onFailedActivities.
        val subscription = observable.subscribe(this::handlerSuccesStudentActivities,this::handleErrorActivities)
        compositeDisposable?.add(subscription)
    }
    fun handlerSuccesStudentActivities(studentActivityResponse: StudentActivityResponse){
        view.onSuccessStudentActivity(studentActivityResponse)
    }
}
