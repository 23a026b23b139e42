/*
 * Binds a list of BookLibrary records into RecyclerView rows. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder picks the record and hands it to ViewHolder.bindView. bindView
 * fills in the text, rating and cover, then sets three click handlers. Tapping the row or its loan
 * text opens LibraryLoansActivity with the same extras, and tapping the bookmark icon reports to
 * the Bookmarked callback supplied by the owner. The constructor's context is used both to load
 * images and to start activities.
 */
package co.jalrovan.main.librarydetail

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrovan.R
import co.jalrovan.extensions.Bookmarked
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.main.libraryloan.LibraryLoansActivity
import co.jalrovan.model.BookLibrary
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_library_detail_desc.view.*

class LibraryDetail(val context: Context, val dataList: ArrayList<BookLibrary>, val bookmarked: Bookmarked ): RecyclerView.Adapter<LibraryDetail.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): LibraryDetail.ViewHolder {
        // attachToRoot is false because the RecyclerView, not the inflater, adds the row to its
        // parent.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_library_detail_desc, parent, false)
        return ViewHolder(view)
    }


    // The row count is read straight from dataList, so changes to the list appear only after the
    // adapter is notified.
    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: LibraryDetail.ViewHolder?, position: Int) {
        if (holder != null) {
            // The record is taken at holder.layoutPosition, not at the position argument. The
            // local name shadows the list field and holds a single BookLibrary.
            val dataList = dataList.get(holder.layoutPosition)
            holder.bindView(dataList)
        }
    }

    // It is an inner class so the handlers can reach the adapter's context and bookmarked
    // callback.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(dataList: BookLibrary) {
            itemView.textDescTitle.text = dataList.title
            itemView.textDescBy.text = dataList.author
            // Rows are recycled, so every field is set on each bind to clear values from an
            // earlier record. The availability text is emptied and the bookmark icon is hidden on
            // every row.
            itemView.textDescAvailable.text = ""
            itemView.ratingBarDes.rating = dataList.stars.toFloat()
            itemView.imageBookmark.visibility = View.GONE
            val transformation = RoundedCornersTransformation(15f, 10)
            // fit() scales the cover to the measured size of imageDesc after the rounded-corner
            // transformation is applied.
            Picasso.with(context)
                    .load(dataList.image_url)
                    .transform(transformation)
                    .fit()
                    .into(itemView.imageDesc)

            itemView.setOnClickListener {
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                // LibraryLoansActivity in the task instead of stacking another copy.
                val loanActivity = Intent(context, LibraryLoansActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                loanActivity.putExtra("bookId", dataList.id)
                loanActivity.putExtra("imageUrl", dataList.image_url)
                loanActivity.putExtra("title", dataList.title)
                loanActivity.putExtra("star", dataList.stars)
                loanActivity.putExtra("author", dataList.author)
                loanActivity.putExtra("eBook", dataList.ebook_url)
                loanActivity.putExtra("isBookmark", dataList.is_bookmarked)

                context.startActivity(loanActivity)
            }

            // This builds the same intent as the row click, so any change to the extras must be
            // made in both handlers.
            itemView.textDescLoan.setOnClickListener {
                val loanActivity = Intent(context, LibraryLoansActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                loanActivity.putExtra("bookId", dataList.id)
                loanActivity.putExtra("imageUrl", dataList.image_url)
                loanActivity.putExtra("title", dataList.title)
                loanActivity.putExtra("star", dataList.stars)
                loanActivity.putExtra("author", dataList.author)
                loanActivity.putExtra("eBook", dataList.ebook_url)
                loanActivity.putExtra("isBookmark", dataList.is_bookmarked)

                context.startActivity(loanActivity)
            }

            itemView.imageBookmark.setOnClickListener {
                // The choice depends on is_bookmarked as it was at bind time. For example, an
                // unbookmarked book sends (id, true) and shows ic_bookmark, while a bookmarked one
                // sends (id, false) and shows bookmark.
                if (!dataList.is_bookmarked) {
                    bookmarked.OnBookmarkedAction(dataList.id, true)
                    itemView.imageBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark))
                } else {
                    bookmarked.OnBookmarkedAction(dataList.id, false)
                    itemView.imageBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark))
                }
            }
        }

    }
}
