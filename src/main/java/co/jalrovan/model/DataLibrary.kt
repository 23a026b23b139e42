/*
 * Groups a subject title with a read-only List of BookLibrary items.
 */
package co.jalrovan.model

data class DataLibrary(
        val subjectTitle: String,
        val books: List<BookLibrary>
)
