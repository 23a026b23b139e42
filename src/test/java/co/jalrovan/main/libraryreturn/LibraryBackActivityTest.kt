/*
 * Tests for the return screen, opened from a row of the borrowed-books list on the profile tab. A
 * loan's page shows its title, author, receipt and dates, and opens its ebook. Returning the book
 * shows a receipt dialog, and closing the dialog finishes the page. Returning the same loan again
 * fails with the server's 404 text. Reloading the list then shows the notice instead of rows. A
 * loan posted straight to the service checks the no-ebook message.
 */
package co.jalrovan.main.libraryreturn

import android.app.Activity
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.MainActivity
import co.jalrovan.model.LoanPost
import co.jalrovan.network.Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LibraryBackActivityTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The main screen on the profile tab, with the borrowed books tab loaded. */
    private fun borrowedTab(): MainActivity {
        val main = TestApp.launch(MainActivity::class.java)
        // Selecting the bottom item swaps in the profile tab. Its borrow link exists only once the
        // tab's view is built, hence the wait before the click.
        main.findViewById<BottomNavigationView>(R.id.navigationMain).selectedItemId = R.id.actionProfile
        TestApp.waitUntil { main.findViewById<View>(R.id.textBookBorrow) != null }
        main.findViewById<View>(R.id.textBookBorrow).performClick()
        // The adapter is set once the borrowed books have loaded.
        TestApp.waitUntil { main.findViewById<RecyclerView>(R.id.recyclerviewBookBorrow).adapter != null }
        return main
    }

    /**
     * Clicks the row's textDescLoan view, not the row itself, and returns the activity this
     * starts.
     */
    private fun open(main: MainActivity, index: Int): Activity {
        TestApp.row(main.findViewById(R.id.recyclerviewBookBorrow), index).findViewById<View>(R.id.textDescLoan).performClick()
        return TestApp.launchNext()
    }

    @Test
    fun borrowedBookShowsTheLoanOpensTheEbookAndIsReturned() {
        val main = borrowedTab()
        val book = open(main, 0)
        assertEquals(listOf("Biologi Sel", "Rina Kartika", "No resi: RSV-0001", "Pinjam: 2026-01-05", "Kembali: 2026-01-12"),
                listOf(R.id.textTitleBack, R.id.textByBack, R.id.textReceipt, R.id.textDateBorrow, R.id.textDateReturn).map { book.text(it) })

        // Reading first starts an intermediate screen, launched without checks. The PDF viewer
        // follows only after the download.
        book.findViewById<View>(R.id.textRead).performClick()
        TestApp.launchNext()
        TestApp.waitUntil { shadowOf(TestApp.app).peekNextStartedActivity() != null }
        val viewer = TestApp.launchNext()
        assertEquals("PDF: 3.pdf", (viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)

        book.findViewById<View>(R.id.textBackBook).performClick()
        // The dialog appears only after the return request answers, hence the wait.
        TestApp.waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Buku dengan Resi RSV-0001 telah berhasil dikembalikan. Selalu rajin belajar dan membaca ya!",
                dialog.findViewById<TextView>(R.id.textReturnReceipt).text.toString())
        dialog.findViewById<View>(R.id.textDialogLoan).performClick()
        assertTrue(book.isFinishing)

        // The borrowed list has not been reloaded yet, so row 0 still shows the returned loan. The
        // server rejects the second return with a 404.
        val returned = open(main, 0)
        returned.findViewById<View>(R.id.textBackBook).performClick()
        TestApp.waitUntil { ShadowToast.showedToast("HTTP 404 Not Found") }
        // A failure that carries no message shows its name.
        ReflectionHelpers.getField<LibraryRetrurnPresenter>(returned, "presenter").handleErrorReturn(IOException())
        assertEquals("java.io.IOException", ShadowToast.getTextOfLatestToast())
        // Reloading the list now shows the notice and leaves the list with no adapter.
        main.findViewById<View>(R.id.textBookBorrow).performClick()
        TestApp.waitUntil { main.findViewById<View>(R.id.textProfileDataAvailable).visibility == View.VISIBLE }
        assertNull(main.findViewById<RecyclerView>(R.id.recyclerviewBookBorrow).adapter)
    }

    @Test
    fun borrowedBookWithoutEbookSaysSo() {
        // blockingFirst waits for the post to finish before the tab opens, so the new loan is
        // there as row 1.
        Service.createSchool.newService().postLoan(LoanPost(101, 7, "2026-2-3", "2026-2-10")).blockingFirst()
        val book = open(borrowedTab(), 1)
        assertEquals("Kapal Terakhir", book.text(R.id.textTitleBack))
        book.findViewById<View>(R.id.textRead).performClick()
        assertEquals("E-Book belum tersedia", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(TestApp.app).nextStartedActivity)
    }
}
