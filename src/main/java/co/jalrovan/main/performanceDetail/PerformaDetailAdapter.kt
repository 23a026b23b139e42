/*
 * Lists Performance entries as detail rows, each with the course name, its score rounded to a
 * whole number and a color picked by score band. It uses the same thresholds and color resources
 * as PerformanceAdapter. Rows have no click handling, and binding happens only when both context
 * and holder are non-null.
 */
package co.jalrovan.main.performanceDetail

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrovan.R
import co.jalrovan.model.Performance
import kotlinx.android.synthetic.main.item_performa_detail.view.*

class PerformaDetailAdapter(val course : ArrayList<Performance>, val context: Context?) : RecyclerView.Adapter<PerformaDetailAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        if (context != null && holder != null)
            holder.bindView(course[holder.layoutPosition], context)
    }

    override fun getItemCount() = course.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_performa_detail, parent, false))

    // This class is nested rather than inner, so it holds no reference to the adapter, and the
    // context reaches it only through bindView.
    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(subject: Performance, context: Context?) = with(itemView) {
            textCourseDetail.text = subject.course
            textValueDetail.text = "%.0f".format(subject.score)
            // For example, 59.4 shows as "59" with colorText55, 60.0 shows as "60" with
            // colorText70, and 100.0 shows as "100" with colorText80. Negative scores also get
            // colorText80.
            if (subject.score >= 0 && subject.score < 60) {
                if (context != null) textValueDetail.setTextColor(ContextCompat.getColor(context, R.color.colorText55))
            } else if (subject.score >= 60 && subject.score < 80) {
                if (context != null) textValueDetail.setTextColor(ContextCompat.getColor(context, R.color.colorText70))
            } else if (context != null) textValueDetail.setTextColor(ContextCompat.getColor(context, R.color.colorText80))
        }
    }
}
