package co.jalrovan.model

/**
 * This holds only a token, and its type does not allow null.
 */
data class DataLogin(
    val userToken: String
)
