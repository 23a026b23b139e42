/*
 * Renders one row per subject in dataList: each row shows the subject title, a horizontal strip of
 * that subject's books driven by a nested LibraryDetailCenterAdapter, and a see-all link that
 * opens LibraryDetailDescriptionActivity for that subject. Binding flows from onBindViewHolder
 * into the inner ViewHolder.bindView, which uses the adapter's context both to build the nested
 * list and to start the activity.
 */
package co.jalrovan.main.librarydetail

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.model.DataLibrary

class LibraryDetailAdapter(val context: Context, val dataList: ArrayList<DataLibrary>) :
        RecyclerView.Adapter<LibraryDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_library_detail, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        if (holder != null) {
            // Reads the item by the holder's layoutPosition rather than the position argument; a
            // null holder leaves the row unbound.
            holder.bindView(dataList[holder.layoutPosition])
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(listData: DataLibrary) {
            itemView.findViewById<TextView>(R.id.itemTitle).text = listData.subjectTitle
            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // shows the books of the subject it is now bound to.
            val adapter = LibraryDetailCenterAdapter(context, listData.books)
            itemView.findViewById<RecyclerView>(R.id.recyclerHorizontalView).setHasFixedSize(true)

            itemView.findViewById<RecyclerView>(R.id.recyclerHorizontalView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.recyclerHorizontalView).adapter = adapter

            itemView.findViewById<TextView>(R.id.textSeeAll).setOnClickListener (object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The subject title is the only extra, under key "subject"; CLEAR_TOP removes
                    // activities above an existing instance of the target in the task.
                    val intent = Intent(context, LibraryDetailDescriptionActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("subject", listData.subjectTitle)
                    context.startActivity(intent)
                }
            })
        }
    }

}
