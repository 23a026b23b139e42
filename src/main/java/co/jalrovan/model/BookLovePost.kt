/*
 * Carries a single user_id as the whole payload of a post.
 */
package co.jalrovan.model

data class BookLovePost(
    val user_id: Int
)
