/*
 * Fills one horizontal strip with a card per BookLibrary showing title, author and cover, and
 * opens LibraryLoansActivity for the tapped book. Each bind in the inner ViewHolder loads the
 * cover through Picasso and installs a click listener that copies the book's fields into intent
 * extras.
 */
package co.jalrovan.main.librarydetail

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.main.libraryloan.LibraryLoansActivity
import co.jalrovan.model.BookLibrary
import com.squareup.picasso.Picasso

class LibraryDetailCenterAdapter(val context: Context,val dataHorizontal: List<BookLibrary>)
    : RecyclerView.Adapter<LibraryDetailCenterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_library_detail_center, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return dataHorizontal.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        if (holder != null) {
            // Indexed by layoutPosition, not the position argument; nothing is bound for a null
            // holder.
            holder.bindView(dataHorizontal[holder.layoutPosition])
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(dataList: BookLibrary) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = dataList.title
            // The author string, not a description, is what goes into tvDecs.
            itemView.findViewById<TextView>(R.id.tvDecs).text = dataList.author
            // fit() waits until the ImageView is measured and scales the image to its bounds;
            // Picasso drops an earlier pending load into the same view when the row is reused.
            Picasso.with(context).load(dataList.image_url).fit()
                    .into(itemView.findViewById<ImageView>(R.id.itemImage))

            itemView.setOnClickListener (object :View.OnClickListener {
                override fun onClick(p0: View?) {
                    val intent = Intent(context,
                            LibraryLoansActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The listener captures this bind's book, so after recycling a tap opens the
                    // book currently shown; these seven keys match the ones
                    // LibraryDetailDescAdapter sends.
                    intent.putExtra("bookId", dataList.id)
                    intent.putExtra("imageUrl", dataList.image_url)
                    intent.putExtra("title", dataList.title)
                    intent.putExtra("star", dataList.stars)
                    intent.putExtra("author", dataList.author)
                    intent.putExtra("eBook", dataList.ebook_url)
                    intent.putExtra("isBookmark", dataList.is_bookmarked)
                    context.startActivity(intent)
                }

            })
        }
    }
}
