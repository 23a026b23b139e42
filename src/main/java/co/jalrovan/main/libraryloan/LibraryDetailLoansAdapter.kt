/*
 * Shows a list of similar books in a RecyclerView. It inflates one item layout per row and fills
 * each row from the backing list with title, author and a cover image loaded by Picasso.
 */
package co.jalrovan.main.libraryloan

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrovan.R
import co.jalrovan.model.BookSimilar

import com.squareup.picasso.Picasso

import java.util.ArrayList

import kotlinx.android.synthetic.main.item_library_detail_center.view.*

class LibraryDetailLoansAdapter(val context: Context, val dataHorizontal: ArrayList<BookSimilar>) : RecyclerView.Adapter<LibraryDetailLoansAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // the layout params.
        val itemViewVertical = LayoutInflater.from(parent?.context).inflate(R.layout.item_library_detail_center, parent, false)
        return ViewHolder(itemViewVertical)
    }


    override fun getItemCount() : Int{
        return  dataHorizontal.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        if (holder != null) {
            // The list is indexed by the holder's layout position rather than by the position
            // argument.
            var dataResponse: BookSimilar = dataHorizontal.get(holder.layoutPosition)
            holder.bindView(dataResponse)
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bindView(dataList: BookSimilar){
            itemView.tvTitle.text = dataList.title
            itemView.tvDecs.text = dataList.author
            // fit() resizes the downloaded image to the ImageView's measured bounds before it is
            // shown.
            Picasso.with(context).load(dataList.image_url).fit().into(itemView.itemImage)
        }
    }


}
