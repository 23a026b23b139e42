/*
 * Fills a RecyclerView with borrowed books. Each row inflates the shared item_library_detail_desc
 * layout, and bindView writes a BookBorrow's title, author and cover into it. The layout has
 * availability, rating and bookmark widgets that this list has no data for, so binding blanks,
 * zeroes or hides them. Taps on the loan text or on the cover open LibraryBackActivity with the
 * book's fields as extras. Because context is nullable, no screen opens and no drawable is set
 * while it is null.
 */
package co.jalrovan.main.profile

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
import co.jalrovan.main.libraryreturn.LibraryBackActivity
import co.jalrovan.model.BookBorrow
import com.squareup.picasso.Picasso

/**
 * dataList is read by index on every bind and its size is the row count, so changes to it show
 * only after the adapter is notified.
 */
class BookBorrowAdapter(val context: Context?, val dataList: ArrayList<BookBorrow>, private val bookmarked: Bookmarked) :
    RecyclerView.Adapter<BookBorrowAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(
                parent?.context
            ).inflate(R.layout.item_library_detail_desc, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {

        // The row is looked up from the holder's layoutPosition rather than the position argument.
        // When holder is null, the safe call skips bindView without evaluating data!!.
        val data = holder?.layoutPosition?.let { dataList[it] }
            holder?.bindView(data!!)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindView(dataList:BookBorrow){
            itemView.findViewById<TextView>(R.id.textDescTitle).text = dataList.title

            itemView.findViewById<TextView>(R.id.textDescBy).text = dataList.author

            // These three widgets are set to fixed values on every bind, so a recycled view never
            // keeps text, stars or an icon from earlier content.
            itemView.findViewById<TextView>(R.id.textDescAvailable).text = ""

            itemView.findViewById<AppCompatRatingBar>(R.id.ratingBarDes).rating= 0.0F

            itemView.findViewById<ImageView>(R.id.imageBookmark).visibility = View.GONE

            val transformation = RoundedCornersTransformation(9f, 5)

            // fit() scales the image to the ImageView's measured size, so the request waits for
            // layout. The transformation is then applied to the loaded bitmap.
            Picasso.with(context)
                .load(dataList.cover_url)
                .transform(transformation)
                .fit()
                .into(itemView.findViewById<ImageView>(R.id.imageDesc))


            // This listener and the cover's below send the same eight extras under bookId,
            // coverUrl, title, author, receipt, borrowDate, returnDate and eBook, so a key change
            // must be made in both. CLEAR_TOP finishes any activities above an existing
            // LibraryBackActivity in the task instead of stacking a new one.
            itemView.findViewById<TextView>(R.id.textDescLoan).setOnClickListener {
                context?.startActivity(Intent(context, LibraryBackActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP).apply {
                    putExtra("bookId",dataList.id)
                    putExtra("coverUrl",dataList.cover_url)
                    putExtra("title",dataList.title)
                    putExtra("author",dataList.author)
                    putExtra("receipt",dataList.receipt_no)
                    putExtra("borrowDate",dataList.borrow_date)
                    putExtra("returnDate",dataList.return_date)
                    putExtra("eBook",dataList.ebook_url)

                })
            }

            itemView.findViewById<ImageView>(R.id.imageDesc).setOnClickListener {
                context?.startActivity(Intent(context, LibraryBackActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP).apply {
                    putExtra("bookId",dataList.id)
                    putExtra("coverUrl",dataList.cover_url)
                    putExtra("title",dataList.title)
                    putExtra("author",dataList.author)
                    putExtra("receipt",dataList.receipt_no)
                    putExtra("borrowDate",dataList.borrow_date)
                    putExtra("returnDate",dataList.return_date)
                    putExtra("eBook",dataList.ebook_url)

                })
            }

            // A tap reports the book as bookmarked (true) to the Bookmarked callback and swaps in
            // R.drawable.ic_bookmark. With a null context, the image is set to null.
            itemView.findViewById<ImageView>(R.id.imageBookmark).setOnClickListener {

                    bookmarked.OnBookmarkedAction(dataList.id,true)

                    itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(
                        context?.let { it1 ->
                            ContextCompat.getDrawable(
                                it1, R.drawable.ic_bookmark)
                        })
                }

        }

    }
}
