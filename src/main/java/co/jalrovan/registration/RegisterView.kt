/*
 * Callbacks through which RegisterPresenter reports registration and password results.
 */
package co.jalrovan.registration

interface RegisterView {
    fun onRegisterFailure(message:String)
    fun onRegisterSucces(studentId:Int,userId:Int,uniqueid:Int)
    fun onSetPasswordSucces(userToken: String)
    fun onSetPasswordFailed(message: String)
}
