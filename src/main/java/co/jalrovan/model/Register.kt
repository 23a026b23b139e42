/*
 * Holds three integer ids, studentId, userId and uniqueId, all immutable.
 */
package co.jalrovan.model

data class Register(
    val studentId: Int,
    val userId: Int,
    val uniqueId: Int
)
