/*
 * Callbacks that a view implements to receive the activities list, a student activity result, or a
 * failure message.
 */
package co.jalrovan.activities

import co.jalrovan.model.GetActivitiesResponse
import co.jalrovan.model.StudentActivityResponse

interface ActivitiesView {
    fun onSuccessActivities(getActivitiesResponse: GetActivitiesResponse)
    fun onFailedActivities(message: String)
    fun onSuccessStudentActivity(studentActivityResponse: StudentActivityResponse)
}
