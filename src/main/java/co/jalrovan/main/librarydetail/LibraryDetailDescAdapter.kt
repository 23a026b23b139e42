/*
 * Lists books as description rows with title, author, star rating and a rounded-corner cover, and
 * routes taps to LibraryLoansActivity or to a Bookmarked callback. Every bind in the inner
 * ViewHolder resets the row's views and reinstalls three click listeners: the whole row and the
 * loan text open the loan screen with the same seven extras, while the bookmark icon reports a
 * toggle through bookmarked and swaps its drawable. The adapter holds no bookmark state of its
 * own; the choice rests on the item's is_bookmarked field.
 */
package co.jalrovan.main.librarydetail

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatRatingBar
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.extensions.Bookmarked
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.main.libraryloan.LibraryLoansActivity
import co.jalrovan.model.BookLibrary
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * bookmarked receives pairs of book id and requested bookmark state from the icon's click handler.
 */
class LibraryDetailDescAdapter(val context: Context, val dataList: ArrayList<BookLibrary>,
    internal val bookmarked : Bookmarked) :
        RecyclerView.Adapter<LibraryDetailDescAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_library_detail_desc, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        if (holder != null) {
            // Indexed by layoutPosition rather than the position argument; a null holder is
            // skipped.
            holder.bindView(dataList[holder.layoutPosition])
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        fun bindView(dataList: BookLibrary)
        {
            itemView.findViewById<TextView>(R.id.textDescTitle).text = dataList.title
            itemView.findViewById<TextView>(R.id.textDescBy).text = dataList.author
            // Cleared on each bind so a recycled row never keeps availability text from an earlier
            // book.
            itemView.findViewById<TextView>(R.id.textDescAvailable).text = ""
            // stars becomes a Float for the rating bar, e.g. 4 becomes 4.0f.
            itemView.findViewById<AppCompatRatingBar>(R.id.ratingBarDes).rating = dataList.stars.toFloat()
            itemView.findViewById<ImageView>(R.id.imageBookmark).visibility=View.GONE
            // A fresh transformation is made per bind and applied to the loaded cover before it is
            // set into imageDesc.
            val transformation: Transformation = RoundedCornersTransformation(15f, 10)
            Picasso.with(context).load(dataList.image_url).transform(transformation).fit()
                    .into(itemView.findViewById<ImageView>(R.id.imageDesc))

            itemView.setOnClickListener (object :View.OnClickListener {
                override fun onClick(p0: View?) {
                    val intent = Intent(context,
                            LibraryLoansActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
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

            // The loan text repeats the row click, so both launch the loan screen with identical
            // extras.
            itemView.findViewById<TextView>(R.id.textDescLoan).setOnClickListener (object :View.OnClickListener {
                override fun onClick(p0: View?) {
                    val intent = Intent(context,
                            LibraryLoansActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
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

            itemView.findViewById<ImageView>(R.id.imageBookmark).setOnClickListener (object :View.OnClickListener {
                override fun onClick(p0: View?) {

                    // Branches on the is_bookmarked value read at click time: false sends (id,
                    // true) and shows ic_bookmark, true sends (id, false) and shows the bookmark
                    // drawable.
                    if (!dataList.is_bookmarked) {

                        bookmarked.OnBookmarkedAction(dataList.id, true)
                        itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.ic_bookmark))
                    } else {

                        bookmarked.OnBookmarkedAction(dataList.id, false)
                        itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.bookmark))
                    }

                }

            })

        }
    }
}
