/*
 * Carries a single non-null user token string and nothing else.
 */
package co.jalrovan.model

data class DataPassword(
    val userToken: String
)
