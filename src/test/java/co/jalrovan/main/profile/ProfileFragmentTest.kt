/*
 * Tests for the profile tab. The student's name comes from the server and is saved to prefs; the
 * status comes from prefs. The bookmark and borrowed lists switch by links, one hidden while the
 * other shows. Removing the only bookmark empties the list on reload, leaving the notice and no
 * adapter. A student with no books sees both notices. With no user id stored, the tab shows the
 * wait toast. The toolbar menu starts the scanner and options screens.
 */
package co.jalrovan.main.profile

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.information.OptionsActivity
import co.jalrovan.main.MainActivity
import co.jalrovan.qrcodescanner.ScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /**
     * Returns the TextView itself, so callers can read its text, its visibility or click it.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)

    /**
     * Titles of the attached rows only, so an empty result can mean the rows have not arrived yet.
     */
    private fun MainActivity.titles(id: Int): List<String> {
        val list = findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textDescTitle).text.toString() }
    }

    @Test
    fun profileTabShowsTheStudentHerBooksAndUnbookmarks() {
        TestApp.prefs.edit().putString("statusStudent", "Suka membaca").commit()
        val main = TestApp.openProfileTab()
        assertEquals("Profil", main.findViewById<Toolbar>(R.id.toolbarMain).title)
        // Waits for both the server's name and the bookmark rows, since they arrive separately.
        TestApp.waitUntil { main.text(R.id.textNameProfile).text == "Budi Santoso" && main.titles(R.id.recyclerviewBookProfile).isNotEmpty() }
        assertEquals("Budi Santoso", TestApp.prefs.getString("nameStudent", null))
        assertEquals("Suka membaca", main.text(R.id.textStatusProfile).text.toString())
        assertEquals(listOf("Pelangi di Timur"), main.titles(R.id.recyclerviewBookProfile))

        main.text(R.id.textBookBorrow).performClick()
        TestApp.waitUntil { main.titles(R.id.recyclerviewBookBorrow).isNotEmpty() }
        assertEquals(listOf("Biologi Sel"), main.titles(R.id.recyclerviewBookBorrow))
        // Showing the borrowed list hides the bookmark list.
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerviewBookProfile).visibility)

        main.text(R.id.textBookMe).performClick()
        // The bookmark icon of the first row removes that bookmark, and a toast confirms it once
        // the answer comes.
        main.findViewById<RecyclerView>(R.id.recyclerviewBookProfile).getChildAt(0).findViewById<View>(R.id.imageBookmark).performClick()
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() == "Buku dihapus dari bookmark" }
        // The server now holds no bookmark: reloading the tab shows the notice.
        main.text(R.id.textBookMe).performClick()
        TestApp.waitUntil { main.text(R.id.textProfileDataAvailable).visibility == View.VISIBLE }
        assertEquals("Kamu belum memilih buku apapun untuk di tandai", main.text(R.id.textProfileDataAvailable).text.toString())
        assertEquals(null, main.findViewById<RecyclerView>(R.id.recyclerviewBookProfile).adapter)

        val menu = main.findViewById<Toolbar>(R.id.toolbarMain).menu
        menu.performIdentifierAction(R.id.scannerProfile, 0)
        assertEquals(ScannerActivity::class.java.name, shadowOf(TestApp.app).nextStartedActivity.component!!.className)
        // nextStartedActivity takes one intent off the queue per check, so each menu action is
        // checked right after it runs.
        menu.performIdentifierAction(R.id.options, 0)
        assertEquals(OptionsActivity::class.java.name, shadowOf(TestApp.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun studentWithoutBooksSeesBothNotices() {
        // The seed holds this student with no bookmarks and no loans.
        TestApp.prefs.edit().putInt("userId", 102).commit()
        val main = TestApp.openProfileTab()
        TestApp.waitUntil { main.text(R.id.textNameProfile).text == "Siti Aminah" && main.text(R.id.textProfileDataAvailable).visibility == View.VISIBLE }
        assertEquals("Kamu belum memilih buku apapun untuk di tandai", main.text(R.id.textProfileDataAvailable).text.toString())

        main.text(R.id.textBookBorrow).performClick()
        // The notice text switches as soon as the link is clicked. The list only becomes visible
        // after the load, and it stays empty.
        assertEquals("Kamu belum meminjam buku", main.text(R.id.textProfileDataAvailable).text.toString())
        TestApp.waitUntil { main.findViewById<View>(R.id.recyclerviewBookBorrow).visibility == View.VISIBLE }
        assertEquals(0, main.findViewById<RecyclerView>(R.id.recyclerviewBookBorrow).childCount)
    }

    @Test
    fun unknownUserGetsTheWaitToast() {
        // With no user id stored, the profile request fails and the tab shows the wait toast.
        TestApp.prefs.edit().remove("userId").commit()
        TestApp.openProfileTab()
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses", ShadowToast.getTextOfLatestToast())
    }
}
