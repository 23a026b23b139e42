/*
 * Reply type for postActivity, decoded by Gson: numeric status plus DataActivity data.
 */
package co.jalrovan.model

data class StudentActivityResponse(
    val status : Int,
    val data : DataActivity
)
