/*
 * Walks the borrow flow from a library book page. The borrow screen opens with today in both date
 * fields, picked dates replace them, and a confirmed borrow shows the receipt dialog. A second
 * borrow of the same book is refused with a toast, and a fresh book page then offers the receipt.
 * Each test starts from a reset backend and the signed-in seeded student.
 */
package co.jalrovan.borrow

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.library.LibraryScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ActivitiesBorrowFragmentTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /**
     * Sets the dialog's date with a month counted from 0 and presses its positive button. Idling
     * lets the listener write the field, whose text is returned, so (2026, 1, 3) yields
     * "2026-2-3".
     */
    private fun ActivitiesBorrowFragment.pick(field: Int, year: Int, month: Int, day: Int): String {
        findViewById<View>(field).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, day) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<TextView>(field).text.toString()
    }

    @Test
    fun borrowStartsAtTodayTakesPickedDatesAndShowsTheReceiptOrTheRefusal() {
        val page = LibraryScreens.book(1, 1)
        page.findViewById<View>(R.id.textTakeOutBook).performClick()
        val borrow = TestApp.launchNext() as ActivitiesBorrowFragment
        assertEquals("Kapal Terakhir", borrow.findViewById<TextView>(R.id.textTitleBorrow).text.toString())
        // Built in the pickers' own format: month from 1 and no zero padding, such as 2026-2-3
        // rather than 2026-02-03.
        val today = LocalDate.now().let { "${it.year}-${it.monthValue}-${it.dayOfMonth}" }
        assertEquals(listOf(today, today), listOf(R.id.textDateStart, R.id.textDateEnd).map { borrow.findViewById<TextView>(it).text.toString() })
        assertEquals("2026-2-3", borrow.pick(R.id.textDateStart, 2026, 1, 3))
        assertEquals("2026-2-10", borrow.pick(R.id.textDateEnd, 2026, 1, 10))

        borrow.findViewById<View>(R.id.textBorrow).performClick()
        // The borrow answer arrives from the io threads, so the main looper runs until the dialog
        // that holds the receipt text is showing.
        TestApp.waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textReceiptBorrow) != null }
        val receipt = ShadowDialog.getLatestDialog()
        assertEquals("Silahkan ambil buku reservasimu di Pustakawan dengan menunjukkan resi. Nomor resi mu adalah RSV-0002",
                receipt.findViewById<TextView>(R.id.textReceiptBorrow).text.toString())

        // Pressing OK is expected to close the borrow screen as well as the dialog.
        receipt.findViewById<View>(R.id.textDialogOk).performClick()
        assertTrue(borrow.isFinishing)

        // The same book again, on the same page. The backend now refuses, and the refusal comes
        // only as a toast.
        page.findViewById<View>(R.id.textTakeOutBook).performClick()
        TestApp.launchNext().findViewById<View>(R.id.textBorrow).performClick()
        TestApp.waitUntil { ShadowToast.showedToast("kamu sudah meminjam buku ini, silahkan ambil buku di library.") }

        // A newly built book page reads the reservation back and shows the see-receipt entry.
        val reserved = LibraryScreens.book(1, 1).findViewById<View>(R.id.textSeeReceipt)
        assertEquals(View.VISIBLE, reserved.visibility)
    }
}
