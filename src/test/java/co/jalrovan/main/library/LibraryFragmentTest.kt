/*
 * Robolectric tests for the library home on the main screen. Each test first sets up the backend
 * and signs in, then drives the real activity by clicks. It checks what the lists show and which
 * activity the app starts next. The first test covers the category list, the switch between the
 * book and ebook lists, and the search, scanner and info entries. The second checks that leaving
 * for the profile tab before the ebooks arrive raises nothing.
 */
package co.jalrovan.main.library

import android.support.v7.widget.RecyclerView
import android.view.View
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.information.InformationActivity
import co.jalrovan.main.MainActivity
import co.jalrovan.openTab
import co.jalrovan.qrcodescanner.ScannerActivity
import co.jalrovan.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {

    /**
     * Runs before every test: the backend comes first, then the sign-in, so each test starts
     * signed in against the test backend.
     */
    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /**
     * nextStartedActivity takes the intent off the queue, so each call sees the next started
     * activity. If nothing was started, or the intent has no component, the test fails with a
     * NullPointerException.
     */
    private fun started(): String = shadowOf(TestApp.app).nextStartedActivity.component!!.className

    @Test
    fun homeShowsCategoriesEbooksTabsSearchAndMenu() {
        val main = TestApp.launch(MainActivity::class.java)
        val books = main.findViewById<RecyclerView>(R.id.recyclerViewBook)
        val ebooks = main.findViewById<RecyclerView>(R.id.recyclerViewEBook)
        // The categories come in this order, which matches the indices that
        // LibraryScreens.category uses.
        assertEquals(listOf("Buku Pelajaran", "Fiksi", "Non Fiksi", "Lain lain"), TestApp.texts(books, R.id.textLibraryTitle))

        main.findViewById<View>(R.id.textMenuEBook).performClick()
        // The switch of visibility is already done when the click returns. Only the ebook list's
        // adapter arrives later, which is why the wait comes next.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(books.visibility, ebooks.visibility))
        // The ebook adapter is set only once the ebooks have loaded, so reading the texts before
        // this would find no rows.
        TestApp.waitUntil { ebooks.adapter != null }
        assertEquals(listOf("Matematika Dasar", "Biologi Sel", "Pelangi di Timur", "Sejarah Kerajaan Nusantara"),
                TestApp.texts(ebooks, R.id.textDescTitle))
        main.findViewById<View>(R.id.textMenuBook).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(books.visibility, ebooks.visibility))

        // Each started() call takes one intent off the queue, so each click must be followed by
        // its own check, in this order.
        main.findViewById<View>(R.id.searchViewLibrary).performClick()
        assertEquals(SearchActivity::class.java.name, started())
        shadowOf(main).clickMenuItem(R.id.scanner)
        assertEquals(ScannerActivity::class.java.name, started())
        shadowOf(main).clickMenuItem(R.id.info)
        assertEquals(InformationActivity::class.java.name, started())
    }

    @Test
    fun leavingTheLibraryBeforeTheEbooksComeDropsThem() {
        // The list of collected throwables must be empty: switching to the profile tab while the
        // ebook answer is still pending must raise nothing.
        assertEquals(emptyList<Throwable>(), TestApp.answersLate { openTab(R.id.actionProfile) })
    }
}
