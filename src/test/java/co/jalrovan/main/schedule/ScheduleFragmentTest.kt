/*
 * Robolectric tests of the schedule tab, opened through openTab once TestApp has set up its
 * backend and signed in. They check four things: the month header follows the calendar view, the
 * list shows the expected rows, the add-notes screen opens with its time spinners, and February
 * holds the expected events. The helper day builds midnight dates in the current year so event
 * timestamps compare exactly. The helper tap sends a press and release at the calendar's centre
 * before the header is read.
 */
package co.jalrovan.main.schedule

import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.widget.Spinner
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.addnotes.NotesActivity
import co.jalrovan.openTab
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {

    /**
     * Abbreviated month, a comma, then the four-digit year. The format uses the device's default
     * locale, so the expected header text matches whatever locale the test runs in.
     */
    private val monthText = SimpleDateFormat("MMM, yyyy", Locale.getDefault())

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /**
     * Gives 00:00:00.000 on the given day of the given zero-based Calendar month in the current
     * year. Calendar.getInstance starts from the current instant, so the milliseconds must be
     * cleared, or the timestamps compared in the February test would carry leftover milliseconds.
     */
    private fun day(month: Int, day: Int): Date = Calendar.getInstance().apply {
        set(get(Calendar.YEAR), month, day, 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    private fun tap(view: CompactCalendarView) {
        val time = SystemClock.uptimeMillis()
        // Both events share one timestamp and the same centre point, so the view receives a single
        // press-and-release at its middle.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0))
    }

    @Test
    fun calendarHeaderListAndAddNotes() {
        val main = openTab(R.id.actionSchedule)
        val header = main.findViewById<TextView>(R.id.textDateSchedule)
        val calendar = main.findViewById<CompactCalendarView>(R.id.compatCalendarView)
        assertEquals(monthText.format(Date()), header.text)

        // Six months ahead is far from the opening month, so a header still showing today's month
        // fails the next check.
        val shown = Calendar.getInstance().apply { add(Calendar.MONTH, 6) }
        calendar.setCurrentDate(shown.time)
        tap(calendar)
        assertEquals(monthText.format(shown.time), header.text)
        calendar.scrollRight()
        // scrollRight moves the view one month on, so the expected date moves one month too; for
        // example, a view at July is expected to read August.
        shown.add(Calendar.MONTH, 1)
        assertEquals(monthText.format(shown.time), header.text)

        val list = main.findViewById<RecyclerView>(R.id.recyclerViewSchedule)
        // The backend is expected to give six rows. Only the first row's time, course and
        // description texts are compared.
        assertEquals(6, list.adapter.itemCount)
        val row = list.getChildAt(0)
        assertEquals(listOf("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"),
                listOf(R.id.textTimeSchedle, R.id.textCourseSchedule, R.id.textDescSchedule).map { row.findViewById<TextView>(it).text.toString() })

        main.findViewById<TextView>(R.id.textAddScehdule).performClick()
        val notes = TestApp.launchNext() as NotesActivity
        // Masking with the flag checks only that CLEAR_TOP is set, whatever other flags the intent
        // also carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, notes.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Both the begin and end spinners are expected to offer the same seven entries, start
        // selected on the first and end on the seventh.
        for (id in listOf(R.id.spinnerNotesBegin, R.id.spinnerNotesEnd)) {
            val spinner = notes.findViewById<Spinner>(id)
            assertEquals(7, spinner.adapter.count)
            assertEquals("28 Jan 2018 - 03:00", spinner.selectedItem)
            assertEquals("28 Jul 2018 - 05:00", spinner.adapter.getItem(6))
        }
        notes.findViewById<android.view.View>(R.id.imgNotesClose).performClick()
        assertTrue(notes.isFinishing)
    }

    @Test
    fun eventsFallOnFebruaryFirstToEleventhAtMidnight() {
        val calendar = openTab(R.id.actionSchedule).findViewById<CompactCalendarView>(R.id.compatCalendarView)
        val february = calendar.getEventsForMonth(day(Calendar.FEBRUARY, 1))
        // The timestamps are sorted and compared with midnight of days 1 to 11. This checks
        // exactly one event per day, with no gaps or duplicates, whatever order the view returns
        // them in.
        assertEquals((1..11).map { day(Calendar.FEBRUARY, it).time }, february.map { it.timeInMillis }.sorted())
        // Every event must carry the same colour and a data text built from its own timestamp.
        assertTrue(february.all { it.color == Color.rgb(255, 142, 142) && it.data == "Event at ${Date(it.timeInMillis)}" })
        assertEquals(1, calendar.getEvents(day(Calendar.FEBRUARY, 11)).size)
        // Adding the counts for 12 February and 31 January checks, in one assertion, that the days
        // on either side of the run are empty.
        assertEquals(0, calendar.getEvents(day(Calendar.FEBRUARY, 12)).size + calendar.getEvents(day(Calendar.JANUARY, 31)).size)
        assertEquals(0, calendar.getEventsForMonth(day(Calendar.MARCH, 1)).size)
    }
}
