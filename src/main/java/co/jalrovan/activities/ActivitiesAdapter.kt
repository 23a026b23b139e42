/*
 * Shows one row per ActivityList, with its name and a checkbox. The checked state is kept in the
 * adapter's own set of ids, not in the views, so bindView restores it each time a recycled holder
 * is bound. Each checkbox click updates that set and then passes the activity id to the
 * CheckboxClick callback. The callback gets no checked flag, so it must keep its own record of the
 * state.
 */
package co.jalrovan.activities

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import co.jalrovan.R
import co.jalrovan.model.ActivityList

import kotlinx.android.synthetic.main.item_activities.view.*

class ActivitiesAdapter(
    private val itemActivities: ArrayList<ActivityList>,
    internal val checkboxClick: CheckboxClick
) : RecyclerView.Adapter<ActivitiesAdapter.ViewHolder>(){

    // Ids of the checked rows, so that a recycled row shows the state of the activity bound to it
    private val checkedIds = mutableSetOf<Int>()

    override fun getItemCount(): Int = itemActivities.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Inflates with attachToRoot false because the RecyclerView adds the row to itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_activities, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // Indexes the list by the holder's layoutPosition, not by the position argument.
        holder?.bindView(itemActivities[holder.layoutPosition])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindView(activities: ActivityList){
            itemView.textActivities.text = activities.name
            itemView.checkboActivities.isChecked = activities.id in checkedIds
            // Checking and unchecking a box both report its activity id
            itemView.checkboActivities.setOnClickListener {
                if ((it as CheckBox).isChecked){
                    checkedIds.add(activities.id)
                } else checkedIds.remove(activities.id)
                checkboxClick.OnCheckboxClickListener(activities.id)
            }
        }

    }
}
