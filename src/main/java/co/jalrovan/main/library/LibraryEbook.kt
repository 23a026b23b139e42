/*
 * Binds BookLibrary items to RecyclerView rows showing title, author, star rating and a rounded
 * cover image. Tapping the cover or the loan text opens LibraryLoansActivity with the same seven
 * extras, so both paths must stay in step if a key is renamed. Bookmark taps only swap the icon
 * locally; the change itself goes to the Bookmarked callback supplied by the caller, which
 * receives the book id and the requested state.
 */
package co.jalrovan.main.library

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
 * dataList is held by reference, so changes to it show only after the owner notifies the adapter.
 */
class LibraryEbook(val context: Context?, val dataList: ArrayList<BookLibrary>,val bookmark : Bookmarked) : RecyclerView.Adapter<LibraryEbook.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): LibraryEbook.ViewHolder {
        val layout = LayoutInflater.from(parent?.context).inflate(R.layout.item_library_detail_desc, parent,false)
        return ViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // Uses layoutPosition rather than the position argument, and skips binding when holder is
        // null.
        holder?.bindView(dataList.get(holder.layoutPosition))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The parameter named dataList is a single book and shadows the adapter's list inside this
         * method.
         */
        fun bindView(dataList: BookLibrary) {
            itemView.findViewById<TextView>(R.id.textDescTitle).text = dataList.title
            itemView.findViewById<TextView>(R.id.textDescBy).text = dataList.author
            itemView.findViewById<TextView>(R.id.textDescAvailable).text =""
            // RatingBar takes a Float, so stars is converted; for example 4 becomes 4.0f.
            itemView.findViewById<AppCompatRatingBar>(R.id.ratingBarDes).rating = dataList.stars.toFloat()
            itemView.findViewById<ImageView>(R.id.imageBookmark).visibility = View.GONE
            // A new transformation is built on every bind and is applied to the loaded cover
            // before it is set on imageDesc.
            val transformation: Transformation = RoundedCornersTransformation(9f, 5)
            Picasso.with(context).load(dataList.image_url).transform(transformation).fit().into(itemView.findViewById<ImageView>(R.id.imageDesc))
            itemView.findViewById<ImageView>(R.id.imageDesc).setOnClickListener {
                // CLEAR_TOP brings an existing LibraryLoansActivity forward and closes the
                // activities above it; nothing starts when context is null.
                val intent = Intent(context, LibraryLoansActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("bookId",dataList.id)
                intent.putExtra("imageUrl",dataList.image_url)
                intent.putExtra("title",dataList.title)
                intent.putExtra("star",dataList.stars)
                intent.putExtra("author",dataList.author)
                intent.putExtra("eBook",dataList.ebook_url)
                intent.putExtra("isBookmark",dataList.is_bookmarked)
                context?.startActivity(intent)

            }
            itemView.findViewById<TextView>(R.id.textDescLoan).setOnClickListener{
                val intent = Intent(context, LibraryLoansActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("bookId",dataList.id)
                intent.putExtra("imageUrl",dataList.image_url)
                intent.putExtra("title",dataList.title)
                intent.putExtra("star",dataList.stars)
                intent.putExtra("author",dataList.author)
                intent.putExtra("eBook",dataList.ebook_url)
                intent.putExtra("isBookmark",dataList.is_bookmarked)
                context?.startActivity(intent)
            }
            itemView.findViewById<ImageView>(R.id.imageBookmark).setOnClickListener {
                // The request is the opposite of is_bookmarked as read at bind time: an
                // unbookmarked book sends OnBookmarkedAction(id, true) and shows ic_bookmark,
                // while a bookmarked one sends false and shows bookmark. is_bookmarked itself is
                // not changed here.
                if(!dataList.is_bookmarked) {
                    bookmark.OnBookmarkedAction(dataList.id,true)
                    itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(context?.let { it1 -> ContextCompat.getDrawable(it1,R.drawable.ic_bookmark) })
                }else {
                    bookmark.OnBookmarkedAction(dataList.id,false)
                    itemView.findViewById<ImageView>(R.id.imageBookmark).setImageDrawable(context?.let { it1 -> ContextCompat.getDrawable(it1,R.drawable.bookmark) })
                }
            }
        }
    }



}
