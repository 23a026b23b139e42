/*
 * Wraps a single integer user_id as an immutable value with data-class equality.
 */
package co.jalrovan.model

data class OnHandPost(
    val user_id: Int
)
