/*
 * Fills a RecyclerView with BookLove records, using the same row layout as the borrowed-books
 * list, but here the bookmark icon follows each record's love_status. bindView writes title,
 * author and cover, blanks the availability text and zeroes the rating. Taps on the loan text or
 * on the cover open LibraryLoansActivity with the book's fields. A bookmark tap can un-bookmark
 * through the Bookmarked callback. It also changes love_status on the list item itself, so later
 * binds of that row agree with what the callback was told.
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
import co.jalrovan.main.libraryloan.LibraryLoansActivity
import co.jalrovan.model.BookLove
import com.squareup.picasso.Picasso

class ProfileBookAdapter(val context: Context?, val dataList: ArrayList<BookLove>, private val bookmarked: Bookmarked) :
    RecyclerView.Adapter<ProfileBookAdapter.ViewHolder>() {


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

        // Row data comes from layoutPosition, not the position argument. A null holder skips the
        // call before data!! is evaluated.
        val data = holder?.layoutPosition?.let { dataList[it] }
            holder?.bindView(data!!)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Every listener is set anew on each bind, replacing the previous record's listener, so
         * taps always act on the record currently shown.
         */
        fun bindView(dataList:BookLove){
            itemView.findViewById<TextView>(R.id.textDescTitle).text = dataList.title

            itemView.findViewById<TextView>(R.id.textDescBy).text = dataList.author

            itemView.findViewById<TextView>(R.id.textDescAvailable).text = ""

            itemView.findViewById<AppCompatRatingBar>(R.id.ratingBarDes).rating= 0.0F


            // A recycled row shows the bookmark state of the book bound to it.
            if(dataList.love_status){
                // True gives R.drawable.ic_bookmark and false gives R.drawable.bookmark. With a
                // null context, either branch clears the image.
                itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(
                    context?.let { it1 ->
                        ContextCompat.getDrawable(
                            it1, R.drawable.ic_bookmark
                        )
                    }
                )
            } else itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(
                context?.let { it1 -> ContextCompat.getDrawable(it1, R.drawable.bookmark) })


            // These extras use the key imageUrl, where BookBorrowAdapter uses coverUrl, plus star
            // fixed at the Int 0. The cover's listener below sends the identical set, so keep the
            // two in step.
            itemView.findViewById<TextView>(R.id.textDescLoan).setOnClickListener {
                context?.startActivity(Intent(context, LibraryLoansActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP).apply {
                    putExtra("bookId",dataList.id)
                    putExtra("imageUrl",dataList.cover_url)
                    putExtra("title",dataList.title)
                    putExtra("star",0)
                    putExtra("author",dataList.author)
                    putExtra("eBook",dataList.ebook_url)

                })
            }

            itemView.findViewById<ImageView>(R.id.imageDesc).setOnClickListener {
                context?.startActivity(Intent(context, LibraryLoansActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP).apply {
                    putExtra("bookId",dataList.id)
                    putExtra("imageUrl",dataList.cover_url)
                    putExtra("title",dataList.title)
                    putExtra("star",0)
                    putExtra("author",dataList.author)
                    putExtra("eBook",dataList.ebook_url)

                })
            }


            // fit() sizes the image to the ImageView, so Picasso defers the request until the view
            // has been measured.
            val transformation = RoundedCornersTransformation(9f, 5)

            Picasso.with(context)
                .load(dataList.cover_url)
                .transform(transformation)
                .fit()
                .into(itemView.findViewById<ImageView>(R.id.imageDesc))




            // A tap acts only when love_status is true. It reports false (un-bookmark), clears
            // love_status and shows R.drawable.bookmark.
            itemView.findViewById<ImageView>(R.id.imageBookmark).setOnClickListener {

                // Worked case: a record with love_status true is tapped, so the callback gets (id,
                // false) and the field becomes false. A second tap then does nothing, and
                // rebinding this row after a scroll picks R.drawable.bookmark at the check above.
                if(dataList.love_status){
                    bookmarked.OnBookmarkedAction(dataList.id,false)
                    dataList.love_status = false

                    itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(
                        context?.let { it1 ->
                            ContextCompat.getDrawable(
                                it1, R.drawable.bookmark)
                        })
                }
            }

        }

    }
}
