/*
 * Shows a month calendar with marked days, a month-and-year header and a list of schedule entries.
 * onViewCreated marks eleven consecutive days on the calendar view through addEvents. It then
 * wires the header, the add button and the listener, and fills the RecyclerView from a fixed list.
 * addEvents shares the currentCalender field with setToMidnight, which changes it in place. Every
 * view lookup goes through getView()!!, so these methods need the view to exist: from
 * onViewCreated on, and before the view is destroyed. The two listener callbacks then rewrite the
 * header as the user taps days or scrolls months.
 */
package co.jalrovan.main.schedule

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.jalrovan.R
import co.jalrovan.main.addnotes.NotesActivity
import co.jalrovan.model.Schedule

import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class ScheduleFragment : Fragment(), CompactCalendarView.CompactCalendarViewListener{

    private lateinit var adapter: ScheduleAdapter
    /**
     * Reused for every marked day; addEvents resets it to one saved base time on each pass.
     */
    private val currentCalender = Calendar.getInstance(Locale.getDefault())
    /**
     * Formats as abbreviated month name, a comma and a four-digit year.
     */
    private val dateFormatForMonth = SimpleDateFormat("MMM, yyyy", Locale.getDefault())

    companion object {
        fun newInstance() = ScheduleFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_schedule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 places the marked days in February.
        val month = 1
        // -1 fails the year > -1 check, so the current year is kept.
        val year = -1

        addEvents(month, year)

        // The header starts from today's month, not from the month set above.
        getView()!!.findViewById<TextView>(R.id.textDateSchedule).text = dateFormatForMonth.format(calendar.time)
        getView()!!.findViewById<TextView>(R.id.textAddScehdule).setOnClickListener {
            val intent = Intent(context, NotesActivity::class.java)
            // With CLEAR_TOP, if NotesActivity is already in the task, the activities above it are
            // finished and it comes to the front.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        // Registering here routes day taps and month scrolls to onDayClick and onMonthScroll.
        getView()!!.findViewById<CompactCalendarView>(R.id.compatCalendarView).setListener(this)

        val list = ArrayList<Schedule>()
        list.add(Schedule("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"))
        list.add(Schedule("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"))
        list.add(Schedule("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"))
        list.add(Schedule("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"))
        list.add(Schedule("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"))
        list.add(Schedule("09:00:10:00", "Biologi", "tugas matematika harus di kumpulkan"))


        adapter = ScheduleAdapter(list, context)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewSchedule).layoutManager = LinearLayoutManager(context)
        // Turns off nested scrolling, so this list does not pass its scrolls to a nested-scrolling
        // parent.
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewSchedule).isNestedScrollingEnabled = false
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewSchedule).adapter = adapter

    }

    override fun onDayClick(dateClicked: Date?) {
        // Only the month and year of the tapped day are shown.
        getView()!!.findViewById<TextView>(R.id.textDateSchedule).text = dateFormatForMonth.format(dateClicked?.time)
    }

    override fun onMonthScroll(firstDayOfNewMonth: Date?) {
        // Reads the month from the calendar view itself instead of from the callback's argument.
        getView()!!.findViewById<TextView>(R.id.textDateSchedule).text = dateFormatForMonth.format(getView()!!.findViewById<CompactCalendarView>(R.id.compatCalendarView).firstDayOfCurrentMonth)
    }

    private fun addEvents(month: Int, year: Int) {
        // The base is the first day of the current month; currentTime saves it so each pass starts
        // from the same point.
        currentCalender.time = Date()
        currentCalender.set(Calendar.DAY_OF_MONTH, 1)
        val currentTime = currentCalender.time

        // 0..10 is inclusive, giving eleven days at offsets 0 through 10.
        for(i in 0..10){
            currentCalender.time = currentTime

            // Example: with month 1, pass i = 10 starts at February 1 and adds 10 days, landing on
            // February 11.
            if(month > -1) {
                currentCalender.set(Calendar.MONTH, month)
            }

            if (year > -1){
                // ERA is set to AD first, so the year counts forward from the start of the common
                // era.
                currentCalender.set(Calendar.ERA, GregorianCalendar.AD)
                currentCalender.set(Calendar.YEAR, year)
            }

            // Adding days rolls over into the next month when the offset passes its end.
            currentCalender.add(Calendar.DATE, i)
            // Clearing the time of day makes each event's timestamp the start of its day.
            setToMidnight(currentCalender)
            val timeInMillis = currentCalender.timeInMillis

            val events = getEvents(timeInMillis, i)
            getView()!!.findViewById<CompactCalendarView>(R.id.compatCalendarView).addEvents(events)
        }
    }

    private fun setToMidnight(calendar: Calendar){
        // HOUR_OF_DAY sets the 24-hour field; HOUR would be read against AM or PM.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    private fun getEvents(timeInMillis: Long, day: Int): List<Event> {
        // Each day gets exactly one event, labelled with the timestamp's Date string.
        return listOf(Event(Color.rgb(255, 142, 142), timeInMillis, "Event at ${Date(timeInMillis)}"))
    }

}
