/*
 * Turns a list of BookLibrary search results into RecyclerView rows built from
 * item_library_detail_desc. Each row shows the title, author, star rating and a rounded cover
 * loaded by Picasso. Tapping the row or its loan text opens LibraryLoansActivity with the book's
 * details as extras. The adapter never changes the list, so its size alone sets the row count.
 */
package co.jalrovan.search

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrovan.R
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.main.libraryloan.LibraryLoansActivity
import co.jalrovan.model.BookLibrary

import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_library_detail_desc.view.*

import java.util.ArrayList

class SearchAdapter(val context: Context, val dataList: ArrayList<BookLibrary>) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    //Inflate nos permite crear un objeto definido en la vista xml
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SearchAdapter.ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the view itself.
        val linearLayout = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_library_detail_desc, parent, false)
        return ViewHolder(linearLayout)
    }

    // Devuelve el numero de elementos de la lista
    override fun getItemCount(): Int {
        return dataList.size
    }

    // Enlaza cada elemento de la lista con su ViewHolder
    override fun onBindViewHolder(holder: SearchAdapter.ViewHolder?, position: Int) {
        // A null holder is skipped and nothing is bound.
        if (holder != null) {
            val item = dataList[holder.layoutPosition]
            holder.bindView(item)
        }
    }

    // Se instancia el viewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(dataList: BookLibrary) {
            itemView.textDescTitle.text = dataList.title
            itemView.textDescBy.text = dataList.author
            // The availability text is cleared on every bind so a recycled row can't keep text
            // from an earlier book.
            itemView.textDescAvailable.text = ""
            // RatingBar takes a float, so a value of 4 stars becomes 4.0.
            itemView.ratingBarDes.rating = dataList.stars.toFloat()
            itemView.imageBookmark.visibility = View.GONE
            val transformation = RoundedCornersTransformation(15F, 10)
            // fit() sizes the image to imageDesc, so Picasso waits until that view has been
            // measured before loading.
            Picasso.with(context)
                    .load(dataList.image_url)
                    .transform(transformation).fit().into(itemView.imageDesc)

            // Listeners are set again on each bind so a recycled row opens the book it now shows,
            // not an earlier one.
            itemView.setOnClickListener {
                val goLibraryLoans = Intent(context, LibraryLoansActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                goLibraryLoans.putExtra("bookId", dataList.id)
                goLibraryLoans.putExtra("imageUrl", dataList.image_url)
                goLibraryLoans.putExtra("title", dataList.title)
                goLibraryLoans.putExtra("star", dataList.stars)
                goLibraryLoans.putExtra("author", dataList.author)
                context.startActivity(goLibraryLoans)
            }

            // Carries the same five extras as the row click, so any change to a key must be made
            // in both places.
            itemView.textDescLoan.setOnClickListener {
                val goLibraryLoans = Intent(context, LibraryLoansActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                goLibraryLoans.putExtra("bookId", dataList.id)
                goLibraryLoans.putExtra("imageUrl", dataList.image_url)
                goLibraryLoans.putExtra("title", dataList.title)
                goLibraryLoans.putExtra("star", dataList.stars)
                goLibraryLoans.putExtra("author", dataList.author)
                context.startActivity(goLibraryLoans)
            }
        }
    }
}
