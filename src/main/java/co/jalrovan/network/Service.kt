/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one endpoint and sends
 * its argument as a Gson-encoded JSON body, query parameter, path segment or userToken header.
 * Each method returns an RxJava2 Observable of the decoded reply. The nested objects build working
 * implementations against three base URLs from Constans, all with the same converter and call
 * adapter. Callers pick a factory, call newService, then subscribe; no request is sent until a
 * subscription happens.
 */
package co.jalrovan.network

import co.jalrovan.model.BookLovePost
import co.jalrovan.model.BookLoveResponse
import co.jalrovan.model.BookmarkPost
import co.jalrovan.model.BookmarkResponse
import co.jalrovan.model.EditProfilePost
import co.jalrovan.model.EditProfileResponse
import co.jalrovan.model.GetActivities
import co.jalrovan.model.GetActivitiesResponse
import co.jalrovan.model.Library
import co.jalrovan.model.LibraryLoan
import co.jalrovan.model.LibraryLoanPost
import co.jalrovan.model.LibraryResponse
import co.jalrovan.model.LoanPost
import co.jalrovan.model.LoanResponse
import co.jalrovan.model.LoginPost
import co.jalrovan.model.LoginResponse
import co.jalrovan.model.OnHandPost
import co.jalrovan.model.OnHandResponse
import co.jalrovan.model.PasswordPost
import co.jalrovan.model.PasswordResponse
import co.jalrovan.model.ProfilePost
import co.jalrovan.model.ProfileResponse
import co.jalrovan.model.RegisterPost
import co.jalrovan.model.RegisterResponse
import co.jalrovan.model.ReturnPost
import co.jalrovan.model.ReturnResponse
import co.jalrovan.model.StudentActivity
import co.jalrovan.model.StudentActivityResponse
import co.jalrovan.utils.Constans
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The relative paths below resolve against the base URL set by the chosen factory, so one method
 * reaches a different host depending on that factory; Retrofit rejects a base URL that does not
 * end in a slash.
 */
interface Service {

    /**
     * Each returned Observable is cold, so every subscription repeats the request, and a non-2xx
     * reply arrives through onError as an HttpException instead of as a LoginResponse.
     */
    @POST("v1/login")
    fun postLogin(@Body login: LoginPost) : Observable<LoginResponse>

    @POST("v1/validate")
    fun postRegister(@Body register: RegisterPost) : Observable<RegisterResponse>

    @POST("v1/register")
    fun postPassword(@Body password: PasswordPost) : Observable<PasswordResponse>

    @POST("v1/scan/qr-code")
    fun postGetActivities(@Body getActivities: GetActivities) : Observable<GetActivitiesResponse>

    @POST("v1/user-activity")
    fun postActivity(@Body studentActivity: StudentActivity) : Observable<StudentActivityResponse>

    @POST("v1/user-profile")
    fun postUserProfile(@Body profilePost: ProfilePost) : Observable<ProfileResponse>

    @PATCH("v1/students/update")
    fun postEditProfile(@Body editProfilePost: EditProfilePost) : Observable<EditProfileResponse>

    /**
     * Same endpoint and parameters as getLibraryAll; the two differ only in the type Gson decodes
     * the reply into, so each type has to match the JSON the server sends.
     */
    @GET("v1/libraries/books_by_category")
    fun getLibrary(@Header("userToken") userToken: String,@Query("category") category: String) : Observable<LibraryResponse>

    @GET("v1/libraries/books_by_category")
    fun getLibraryAll(@Header("userToken") userToken: String, @Query("category") category: String) : Observable<Library>

    @GET("v1/libraries/search_result")
    fun getSearch(@Header("userToken") userToken: String, @Query("search_keyword") searchKeyword: String) : Observable<Library>

    @GET("v1/libraries/books_by_subject")
    fun getLibrarySubject(@Header("userToken") userToken: String,@Query("subject") subject: String) : Observable<Library>

    /**
     * The only call here that combines a userToken header with a JSON body.
     */
    @POST("v1/book-details")
    fun postBookDetail(@Header("userToken") userToken: String, @Body libraryLoanPost: LibraryLoanPost) : Observable<LibraryLoan>

    /**
     * These book actions carry no userToken header, only the body.
     */
    @POST("v1/book/on-hands")
    fun postOnHands(@Body onHand: OnHandPost) : Observable<OnHandResponse>

    @POST("v1/book/return")
    fun postReturn(@Body returnPost: ReturnPost) : Observable<ReturnResponse>

    @POST("v1/book/borrow")
    fun postLoan(@Body loanPost: LoanPost) : Observable<LoanResponse>

    @POST("v1/book/love")
    fun postLoveBook(@Body bookLovePost: BookLovePost) : Observable<BookLoveResponse>

    @POST("v1/book/love-action")
    fun postLoveAction(@Body bookmarkPost: BookmarkPost) : Observable<BookmarkResponse>

    @GET("v1/libraries/ebooks")
    fun getEbooks(@Header("userToken") userToken: String) : Observable<Library>

    /**
     * bookId replaces {book_id} in the path, so each book produces a different request URL.
     */
    @GET("v1/libraries/ebooks/{book_id}")
    fun getEbooksSimilar(@Header("userToken") userToken: String,@Path("book_id") bookId: Int) : Observable<Library>


    /**
     * Each newService call builds a new Retrofit instance, so keep the returned Service instead of
     * rebuilding it for every request.
     */
    object create {
        fun newService(): Service =
            Retrofit.Builder()
                .baseUrl(Constans.BASE_URL_STAGING)
                .client(Constans.okHttpLoging.LoggingInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service::class.java)
    }

    /**
     * Same builder chain as create except for the base URL, so a change to the converter, call
     * adapter or client has to be repeated in all three factories.
     */
    object createSchool {
        fun newService(): Service =
            Retrofit.Builder()
                .baseUrl(Constans.URL_SCHOOL)
                .client(Constans.okHttpLoging.LoggingInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service::class.java)
    }

    /**
     * Every factory returns the full Service interface; the factory only decides which host the
     * relative paths are sent to.
     */
    object createLibrary {
        fun newService(): Service =
            Retrofit.Builder()
                .baseUrl(Constans.URL_LIBRARY)
                .client(Constans.okHttpLoging.LoggingInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service::class.java)
    }

}
