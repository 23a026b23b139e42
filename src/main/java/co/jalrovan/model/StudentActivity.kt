/*
 * Body for postActivity; Gson writes field names such as user_id as JSON keys.
 */
package co.jalrovan.model

data class StudentActivity(
    val user_id : Int,
    val activities : List<Int>
)
