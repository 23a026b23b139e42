/*
 * Shows one library category. onCreate sets up the toolbar and header image, then chooses a
 * presenter request based on the intent extras and the token saved in MyPref. The presenter is
 * attached in onStart, detached in onStop, and answers through the LibraryView callbacks.
 * onSuccesLibrary fills recyclerviewLibraryDetail with a LibraryDetailAdapter. onSuccesLibraryALL
 * hides that list and fills recyclerviewLibraryFiksi with a LibraryDetail, whose bookmark taps go
 * to sendDataLove. An empty result in either callback only shows textDataAvailable.
 */
package co.jalrovan.main.librarydetail

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import co.jalrovan.R
import co.jalrovan.extensions.Bookmarked
import co.jalrovan.model.Library
import co.jalrovan.model.LibraryResponse
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_library_detail.*

@Suppress("DEPRECATION")
class LibraryDetailActivity : AppCompatActivity(), LibraryView {

    private lateinit var detailPresenter : LibraryDetailPresenter
    // These adapters are assigned only when a non-empty result arrives, and reading them earlier
    // throws UninitializedPropertyAccessException.
    private lateinit var adapter : LibraryDetailAdapter
    private lateinit var adapterLibrary : LibraryDetail
    // prefs is set in onCreate and read again later inside the bookmark callback.
    private lateinit var prefs : SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_detail)
        setSupportActionBar(toolbarLibraryDetail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // collapsing toolbar
        setCollpasingToolbar()

        detailPresenter = LibraryDetailPresenter()
        // LibraryPresenter() runs right after construction and before any request is sent.
        detailPresenter.LibraryPresenter()
        // The token is read from this file for each request, with an empty-string default when it
        // is missing.
        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        Picasso.with(this)
                .load(intent.getIntExtra("background", 0))
                .fit().centerCrop()
                .into(imageLibraryDetail)

        // The id check runs first, so an id of 1 overrides any subject. Subjects are matched by
        // exact string, and anything else, including a missing subject, sends others. For example,
        // id 0 with subject Non Fiksi sends non-fiction.
        if (intent.getIntExtra("id", 0) == 1) {
            val userToken = prefs.getString("userToken", "")
            detailPresenter.sendDataLibrary(userToken,"study book")
        }else if (intent.getStringExtra("subject") == "Fiksi") {
            val userToken = prefs.getString("userToken", "")
            detailPresenter.sendDataLibraryAll(userToken,"fiction")
        } else if (intent.getStringExtra("subject") == "Non Fiksi"){
            val userToken = prefs.getString("userToken", "")
            detailPresenter.sendDataLibraryAll(userToken,"non-fiction")
        } else{
            val userToken = prefs.getString("userToken", "")
            detailPresenter.sendDataLibraryAll(userToken,"others")
        }
     }

    private fun setCollpasingToolbar() {
        // A shared-element transition into this screen matches the app bar by this name.
        ViewCompat.setTransitionName(appBarLibrary, "EXTRA IMAGE")
        // The collapsing title is the subject extra as it was passed in.
        collapsingToolbarLibrary.setTitle(intent.getStringExtra("subject"))
        collapsingToolbarLibrary.setExpandedTitleColor(ContextCompat.getColor(this, R.color.colorWhite))

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The up arrow enabled in onCreate behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // This pairs with dettachView in onStop, so the presenter holds this view only while the
        // activity is started.
        detailPresenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        detailPresenter.dettachView()
    }

    override fun onSuccesLibrary(libraryResponse: LibraryResponse) {
        // On an empty list, both lists are left as they are and only the notice is shown.
        if (libraryResponse.data.size == 0 ) {
            textDataAvailable.visibility = View.VISIBLE
        } else {
            adapter = LibraryDetailAdapter(this@LibraryDetailActivity, libraryResponse.data)
            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size.
            recyclerviewLibraryDetail.setHasFixedSize(true)
            recyclerviewLibraryDetail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerviewLibraryDetail.adapter = adapter
            recyclerviewLibraryFiksi.visibility = View.GONE
        }
    }

    override fun onSuccessBookmarked(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onFailedLibrary(message: String) {
        // A fixed text is shown instead of the message that was passed in.
        Toast.makeText(this, "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses", Toast.LENGTH_SHORT).show()
    }

    override fun onSuccesLibraryALL(library: Library) {
        if (library.data.books.size == 0 ) {
            textDataAvailable.visibility = View.VISIBLE
        } else {

            // The two lists swap visibility, so only the books list is shown on this path.
            recyclerviewLibraryFiksi.visibility = View.VISIBLE
            recyclerviewLibraryDetail.visibility = View.GONE

            // The anonymous Bookmarked reads userId when the icon is tapped, defaulting to 0, and
            // forwards it with the book id and the new state.
            adapterLibrary = LibraryDetail(this@LibraryDetailActivity, library.data.books, object : Bookmarked{
                override fun OnBookmarkedAction(bookId: Int, love: Boolean) {
                    detailPresenter.sendDataLove(prefs.getInt("userId", 0), bookId, love)
                }
            })
            recyclerviewLibraryFiksi.setHasFixedSize(true)
            recyclerviewLibraryFiksi.layoutManager =  LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerviewLibraryFiksi.adapter = adapterLibrary
        }
    }
}
