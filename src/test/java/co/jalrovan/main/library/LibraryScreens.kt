package co.jalrovan.main.library

import android.Manifest
import android.support.v7.widget.RecyclerView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.MainActivity
import co.jalrovan.main.librarydetail.LibraryDetailActivity
import co.jalrovan.main.libraryloan.LibraryLoansActivity
import org.robolectric.Shadows.shadowOf

/** The library's screens as the signed-in student reaches them by taps from the main screen. */
object LibraryScreens {

    /** A category's screen from the library home: 0 Buku Pelajaran, 1 Fiksi, 2 Non Fiksi, 3 Lain lain. */
    fun category(index: Int): LibraryDetailActivity {
        val main = TestApp.launch(MainActivity::class.java)
        TestApp.row(main.findViewById(R.id.recyclerViewBook), index).performClick()
        return TestApp.launchNext() as LibraryDetailActivity
    }

    /** A book's page from its row in a one-list category (1 Fiksi, 2 Non Fiksi, 3 Lain lain). */
    fun book(category: Int, index: Int): LibraryLoansActivity {
        val list = category(category).findViewById<RecyclerView>(R.id.recyclerviewLibraryFiksi)
        TestApp.waitUntil { list.adapter != null }
        TestApp.row(list, index).performClick()
        return page()
    }

    /** A study book's page from its subject's horizontal list (0 Matematika, 1 Biologi, 2 Fisika). */
    fun studyBook(subject: Int, index: Int): LibraryLoansActivity {
        val subjects = category(0).findViewById<RecyclerView>(R.id.recyclerviewLibraryDetail)
        TestApp.waitUntil { subjects.adapter != null }
        TestApp.row(TestApp.row(subjects, subject).findViewById(R.id.recyclerHorizontalView), index).performClick()
        return page()
    }

    /** The book's page the app started, once its details have come (storage permission granted, as Dexter asks). */
    private fun page(): LibraryLoansActivity {
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = TestApp.launchNext() as LibraryLoansActivity
        TestApp.waitUntil { page.findViewById<RecyclerView>(R.id.recyclerviewLibraryLoan).adapter != null }
        return page
    }
}
