/*
 * Tests for a book's page. They cover its details, rating and list of other books, and a bookmark
 * icon that flips on each click once the answer comes. Borrowing starts with the book's id and
 * title as extras. A reserved book shows its receipt in a dialog and refuses to be taken out.
 * Reading an ebook shows a loading dialog, then opens the downloaded PDF. A failed download, a
 * missing ebook or a failed page each end in a toast, and none of them starts anything.
 */
package co.jalrovan.main.libraryloan

import android.app.Activity
import android.support.v7.widget.AppCompatRatingBar
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.borrow.ActivitiesBorrowFragment
import co.jalrovan.main.library.LibraryScreens
import com.victor.loading.rotate.RotateLoading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class LibraryLoansActivityTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /**
     * Reads a TextView's text as a plain String.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun bookPageShowsDetailsTogglesTheBookmarkAndOpensBorrowing() {
        // The first book of category 1, the flat fiction list.
        val page = LibraryScreens.book(1, 0)
        assertEquals(listOf("Pelangi di Timur", "Arif Hidayat"), listOf(page.text(R.id.textTitle), page.text(R.id.textBy)))
        assertEquals(5f, page.findViewById<AppCompatRatingBar>(R.id.ratingBarDes).rating)
        assertEquals(listOf("Kapal Terakhir"), TestApp.texts(page.findViewById(R.id.recyclerviewLibraryLoan), R.id.tvTitle))
        // The receipt link stays hidden for a book that is not reserved.
        assertEquals(View.GONE, page.findViewById<View>(R.id.textSeeReceipt).visibility)

        val saved = page.findViewById<ImageView>(R.id.imageDescSaved)
        // Compares icons by the resource id each drawable was created from, not by drawable
        // identity.
        val icon = { shadowOf(saved.drawable).createdFromResId }
        assertEquals(R.drawable.ic_bookmark, icon())
        // The icon changes only after the answer comes back, hence the wait. The second click
        // brings it back to its first state.
        saved.performClick()
        TestApp.waitUntil { icon() == R.drawable.bookmark }
        saved.performClick()
        TestApp.waitUntil { icon() == R.drawable.ic_bookmark }

        page.findViewById<View>(R.id.textTakeOutBook).performClick()
        val borrow = shadowOf(TestApp.app).nextStartedActivity
        assertEquals(ActivitiesBorrowFragment::class.java.name, borrow.component!!.className)
        // getIntExtra defaults to 0 here, so a missing bookId would show up as 0 rather than 6.
        assertEquals(listOf(6, "Pelangi di Timur"), listOf(borrow.getIntExtra("bookId", 0), borrow.getStringExtra("title")))
    }

    @Test
    fun reservedBookShowsItsReceiptAndIsNotTakenOutAgain() {
        // The first book of the second subject, which the seed holds as reserved, so the receipt
        // link works.
        val page = LibraryScreens.studyBook(1, 0)
        page.findViewById<View>(R.id.textSeeReceipt).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Nomor Reservasi buku kamu adalah : RSV-0001", dialog.findViewById<TextView>(R.id.textReturnReceipt).text.toString())
        dialog.findViewById<View>(R.id.textDialogLoan).performClick()
        assertFalse(dialog.isShowing)

        page.findViewById<View>(R.id.textTakeOutBook).performClick()
        // The refusal only shows a toast: the queue of started activities stays empty.
        assertEquals("Buku ini sudah di Reservasi", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(TestApp.app).nextStartedActivity)
    }

    @Test
    fun readingAnEbookShowsTheLoadingDialogThenTheDownloadedPdf() {
        val page = LibraryScreens.book(1, 0)
        page.findViewById<View>(R.id.textRead).performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing && loading.findViewById<RotateLoading>(R.id.bookLoader).isStart)
        // peekNextStartedActivity leaves the intent in the queue, so launchNext below still finds
        // the viewer. The loading dialog must be closed by the time the viewer starts.
        TestApp.waitUntil { shadowOf(TestApp.app).peekNextStartedActivity() != null }
        assertFalse(loading.isShowing)
        val viewer = TestApp.launchNext()
        // The viewer's first content child is a TextView naming the downloaded file, here the book
        // id 6 plus ".pdf".
        assertEquals("PDF: 6.pdf", (viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
    }

    @Test
    fun failedEbookDownloadClosesTheLoadingDialogWithTheWaitToast() {
        val page = LibraryScreens.book(1, 0)
        // A link to a file that the server does not have.
        ReflectionHelpers.setField(page, "eBook", ReflectionHelpers.getField<String>(page, "eBook").replace("6.pdf", "99.pdf"))
        page.findViewById<View>(R.id.textRead).performClick()
        val loading = ShadowDialog.getLatestDialog()
        TestApp.waitUntil { !loading.isShowing }
        assertEquals("Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(TestApp.app).nextStartedActivity)
    }

    @Test
    fun bookWithoutEbookSaysSoAndAFailedPageShowsTheWaitToast() {
        // The second fiction book has no ebook, so both the label and the read click say so.
        val page = LibraryScreens.book(1, 1)
        assertEquals("E-Book tidak tersedia", page.text(R.id.textEbookAvailable))
        page.findViewById<View>(R.id.textRead).performClick()
        assertEquals("E-Book belum tersedia", ShadowToast.getTextOfLatestToast())

        val list = LibraryScreens.category(1).findViewById<RecyclerView>(R.id.recyclerviewLibraryFiksi)
        TestApp.waitUntil { list.adapter != null }
        // The token breaks only after the list has loaded, so only the book page's own request
        // fails.
        TestApp.prefs.edit().putString("userToken", "unknown").commit()
        TestApp.row(list, 0).performClick()
        TestApp.launchNext()
        // showedToast matches any toast shown so far with this text, not only the latest one.
        TestApp.waitUntil { ShadowToast.showedToast("Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses") }
    }
}
