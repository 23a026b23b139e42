package co.jalrovan.model

/**
 * This holds the token and the student's user id; the token's type does not allow null.
 */
data class DataLogin(
    val userToken: String,
    val userId: Int
)
