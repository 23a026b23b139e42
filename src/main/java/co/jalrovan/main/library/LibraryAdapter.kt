/*
 * Binds a list of LibraryHome items to RecyclerView rows, each showing a title, a subtitle and a
 * Picasso-loaded image. Tapping a row opens LibraryDetailActivity with the item's id, title and
 * image url as extras named id, subject and background.
 */
package co.jalrovan.main.library

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.main.librarydetail.LibraryDetailActivity
import co.jalrovan.model.LibraryHome
import com.squareup.picasso.Picasso

class LibraryAdapter(val context: Context?, val libraryList: List<LibraryHome>) : RecyclerView.Adapter<LibraryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): LibraryAdapter.ViewHolder {
        val layout = LayoutInflater.from(parent?.context).inflate(R.layout.item_lbrary, parent,false)
        return ViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return libraryList.size
    }

    /**
     * Reads the item at the holder's layoutPosition instead of the position argument; a null
     * holder binds nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.bindView(libraryList.get(holder.layoutPosition))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(library: LibraryHome){
            itemView.findViewById<TextView>(R.id.textLibraryTitle).text = library.title
            itemView.findViewById<TextView>(R.id.textLibrarySubtitle).text = library.subTitle
            // fit resizes the image to the ImageView's measured size, so loading waits until the
            // view has been laid out.
            Picasso.with(context).load(library.url).fit().into(itemView.findViewById<ImageView>(R.id.imageLibrary))
            itemView.setOnClickListener {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing LibraryDetailActivity in the task
                // forward with the activities above it closed; with a null context no activity
                // starts.
                val intent = Intent(context, LibraryDetailActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("id",library.id)
                intent.putExtra("subject",library.title)
                intent.putExtra("background",library.url)
                context?.startActivity(intent)
            }
        }
    }
}
