/*
 * Binds Performance entries to RecyclerView rows, each showing a course name, its score rounded to
 * a whole number and a color chosen by score band. onCreateViewHolder inflates item_performance.
 * onBindViewHolder passes the entry at the holder's position to ViewHolder.bindView. Tapping a row
 * opens PerformanceDetailActivity with the course name in the "course" extra.
 */
package co.jalrovan.main.performance

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrovan.R
import co.jalrovan.main.performanceDetail.PerformanceDetailActivity
import co.jalrovan.model.Performance
import kotlinx.android.synthetic.main.item_performance.view.*

class PerformanceAdapter(private val context: Context?, private val performa : MutableList<Performance>) : RecyclerView.Adapter<PerformanceAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_performance, parent, false))

    override fun getItemCount() = performa.size

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // With a null context or holder the row is left unbound, so a recycled row keeps its
        // earlier contents.
        if (context != null && holder != null)
            holder.bindView(context, performa[holder.layoutPosition])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindView(context: Context?, performa: Performance) = with(itemView){
            setOnClickListener {
                // PerformanceDetailActivity reads this "course" extra back as its screen title.
                val intent = Intent(context, PerformanceDetailActivity::class.java)
                intent.putExtra("course", performa.course)
                context?.startActivity(intent)
            }
            textSubjectPerformance.text = performa.course
            textGradesPerformance.text = "%.0f".format(performa.score)
            // Bands use the unrounded score. For example, 59.0 gets colorText55, 60.0 and 79.0 get
            // colorText70, and 80.0 or more gets colorText80. A negative score fails both range
            // checks and also gets colorText80.
            if (performa.score >= 0 && performa.score < 60) {
                if (context != null) textGradesPerformance.setTextColor(ContextCompat.getColor(context, R.color.colorText55))
            } else if (performa.score >= 60 && performa.score < 80) {
                if (context != null) textGradesPerformance.setTextColor(ContextCompat.getColor(context, R.color.colorText70))
            } else if (context != null) textGradesPerformance.setTextColor(ContextCompat.getColor(context, R.color.colorText80))
        }
    }

}
