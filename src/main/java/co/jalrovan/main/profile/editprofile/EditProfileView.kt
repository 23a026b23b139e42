/*
 * Callbacks the presenter uses to report the result of a profile save.
 */
package co.jalrovan.main.profile.editprofile

import co.jalrovan.model.EditProfileResponse

interface EditProfileView {
    fun onSuccessEditProfile(editProfileResponse: EditProfileResponse)
    fun onFailedEditProfile(message: String)
}
