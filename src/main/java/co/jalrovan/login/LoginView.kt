/*
 * Callbacks a login screen implements to receive the presenter's results.
 */
package co.jalrovan.login

import co.jalrovan.model.LoginResponse

interface LoginView {
    fun onSuccessLogin(loginResponse: LoginResponse)
    fun onFailedLogin(message: String)
}
