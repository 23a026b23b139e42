/*
 * Shows the books of one subject, passed as the "subject" intent extra, in a list and lets the
 * user bookmark them. onCreate builds the presenter and its services, reads the user token from
 * preferences and requests that subject's books. The presenter answers through the LibraryView
 * methods: a success builds the list adapter and a failure shows a toast. onStart and onStop
 * attach the presenter and dispose its pending requests. Bookmark taps in the adapter go back to
 * the presenter with the stored user id, and the reply's message is shown as a toast.
 */
package co.jalrovan.main.librarydetail

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.extensions.Bookmarked
import co.jalrovan.model.Library
import co.jalrovan.model.LibraryResponse
import co.jalrovan.search.SearchActivity

class LibraryDetailDescriptionActivity : AppCompatActivity(), LibraryView {
    lateinit private var prefs: SharedPreferences
    lateinit private var detailPresenter : LibraryDetailPresenter
    lateinit private var adapter : LibraryDetailDescAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_detail_desc)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarLibraryDetailDesc))

        if(supportActionBar != null){
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
        }
        // The same extra is sent as the query subject further down, so the title always names the
        // listed subject.
        title = intent.getStringExtra("subject")

        detailPresenter = LibraryDetailPresenter()
        // Must run before any request, because it sets the presenter's lateinit services and any
        // sendData call would throw without them.
        detailPresenter.LibraryPresenter()

        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        findViewById<LinearLayout>(R.id.searchViewLibraryDetailDesc).setOnClickListener(View.OnClickListener {
            // With FLAG_ACTIVITY_CLEAR_TOP, if a SearchActivity is already in the task, the
            // activities above it are cleared.
            this.startActivity(Intent(this, SearchActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))

        })

        val userToken = prefs.getString("userToken","")
        val subject = intent.getStringExtra("subject")
        // The reply is delivered on the main thread through this activity's view callbacks, which
        // rely on the view set by attachView in onStart.
        detailPresenter.sendDataLibrarySeeAll(userToken,subject)
    }
    override fun onStart() {
        super.onStart()
        // attachView also creates a fresh CompositeDisposable, replacing the one disposed in
        // onStop.
        detailPresenter.attachView(this)
    }
    override fun onStop() {
        super.onStop()
        // Disposing drops responses still in flight; the presenter keeps its reference to this
        // view.
        detailPresenter.dettachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSuccessBookmarked(message: String) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
    }

    override fun onSuccesLibrary(libraryResponse: LibraryResponse) {

    }

    override fun onSuccesLibraryALL(library: Library) {
        // Runs on each successful list load, and each time a new adapter replaces the previous
        // one.
        adapter = LibraryDetailDescAdapter(this,library.data.books, bookmarked = object : Bookmarked {
            override fun OnBookmarkedAction(bookId: Int, love: Boolean) {
                // The user id falls back to 0 when none is stored; the reply comes back through
                // onSuccessBookmarked.
                detailPresenter.sendDataLove(prefs.getInt("userId",0),bookId,love)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerviewLibraryDetailDesc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerviewLibraryDetailDesc).adapter = adapter
    }

    override fun onFailedLibrary(message: String) {
        // Shows a fixed text; the message passed in from the presenter is not displayed.
        Toast.makeText(this,"Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses",Toast.LENGTH_SHORT).show()
    }
}
