/*
 * Supplies a RecyclerView with one row per Schedule entry in the given list, each row inflated
 * from item_schedule. The list is read by index and never changed here, so its size decides the
 * row count and the position picks the entry. ViewHolder.bindView then copies time, course and
 * description into that row's three TextViews.
 */
package co.jalrovan.main.schedule

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.jalrovan.R
import co.jalrovan.model.Schedule

class ScheduleAdapter(val schedule : List<Schedule>, val context : Context?) : RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView itself decides when to attach it.
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.item_schedule, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return schedule.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // The entry is looked up by the holder's layoutPosition, not by the position argument.
        holder?.bindView(schedule[holder?.layoutPosition!!])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(schedule : Schedule) {

            itemView.findViewById<TextView>(R.id.textTimeSchedle).text = schedule.time
            itemView.findViewById<TextView>(R.id.textCourseSchedule).text = schedule.course
            itemView.findViewById<TextView>(R.id.textDescSchedule).text = schedule.description
        }
    }
}
