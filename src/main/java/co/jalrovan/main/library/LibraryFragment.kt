/*
 * Shows the library screen with two tabs: a fixed list of four book categories, and an e-book list
 * fetched through LibraryHomePresenter. The fragment creates the presenter in onCreate, attaches
 * it in onStart and detaches it in onStop, so presenter callbacks reach it only while it is
 * started. E-book requests go out with the token from shared preferences, in onViewCreated and
 * again in each onResume. Results come back through the LibraryHomeView callbacks, which rebuild
 * the e-book list or show a toast. Toolbar items open the scanner or information screens.
 */
package co.jalrovan.main.library

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.extensions.Bookmarked
import co.jalrovan.information.InformationActivity
import co.jalrovan.model.Library
import co.jalrovan.model.LibraryHome
import co.jalrovan.qrcodescanner.ScannerActivity
import co.jalrovan.search.SearchActivity

class LibraryFragment : Fragment(), LibraryHomeView {

    /**
     * Created in onCreate; every later lifecycle method reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var presenter: LibraryHomePresenter
    private lateinit var adapter: LibraryAdapter
    /**
     * Replaced with a new adapter on every e-book result.
     */
    private lateinit var adapterEbook: LibraryEbook
    private lateinit var prefs: SharedPreferences

    companion object {
        fun newInstance(): LibraryFragment {
            return LibraryFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        presenter = LibraryHomePresenter()
        // Builds the presenter's two services; it must come before any sendDataEbook or
        // sendDataLove call.
        presenter.LibraryHomePresenter()
        // This same file supplies userToken and userId below.
        prefs = context!!.applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString returns the given default when the key is absent, so the !! fails only if a
        // null was stored. On first display, both this request and the one in onResume run.
        val userToken = prefs.getString("userToken", "")
        presenter.sendDataEbook(userToken!!)
        // The two tab listeners mirror each other. The tapped tab gets white text on the highlight
        // drawable, and the other tab gets gray text on white. Only the matching RecyclerView
        // stays visible, and GONE lets the hidden list take no space.
        getView()!!.findViewById<TextView>(R.id.textMenuBook).setOnClickListener {
            getView()!!.findViewById<TextView>(R.id.textMenuBook)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            getView()!!.findViewById<TextView>(R.id.textMenuBook)?.background =
                ContextCompat.getDrawable(context!!, R.drawable.bg_add_schedule)
            getView()!!.findViewById<TextView>(R.id.textMenuEBook)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_65))
            getView()!!.findViewById<TextView>(R.id.textMenuEBook)
                ?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewBook)?.visibility =
                View.VISIBLE
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewEBook)?.visibility =
                View.GONE
        }

        // Same steps as the book tab with the roles swapped, so a change to one listener needs the
        // same change here.
        getView()!!.findViewById<TextView>(R.id.textMenuEBook).setOnClickListener {
            getView()!!.findViewById<TextView>(R.id.textMenuEBook)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            getView()!!.findViewById<TextView>(R.id.textMenuEBook)?.background =
                ContextCompat.getDrawable(context!!, R.drawable.bg_add_schedule)
            getView()!!.findViewById<TextView>(R.id.textMenuBook)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_65))
            getView()!!.findViewById<TextView>(R.id.textMenuBook)
                ?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewBook)?.visibility =
                View.GONE
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewEBook)?.visibility =
                View.VISIBLE
        }

        // Search opens as a separate activity; when the user comes back, onResume fetches the
        // e-books again.
        getView()!!.findViewById<LinearLayout>(R.id.searchViewLibrary).setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            startActivity(intent)
        }


        // The categories are fixed in code, with ids 1 to 4 and local drawables, so this tab needs
        // no network.
        val list = ArrayList<LibraryHome>()
        list.add(
            LibraryHome(
                1,
                "Buku Pelajaran",
                R.drawable.buku_pelajaran,
                "Temukan berbagai buku untuk membantu meningkatkan pelajaranmu."
            )
        )

        list.add(
            LibraryHome(
                2,
                "Fiksi",
                R.drawable.fiksi,
                "Temukan berbagai buku untuk membantu meningkatkan pelajaranmu."
            )
        )

        list.add(
            LibraryHome(
                3,
                "Non Fiksi",
                R.drawable.non_fiksi,
                "Temukan berbagai buku untuk membantu meningkatkan pelajaranmu."
            )
        )

        list.add(
            LibraryHome(
                4,
                "Lain lain",
                R.drawable.lain_lain,
                "Temukan berbagai buku untuk membantu meningkatkan pelajaranmu."
            )
        )
        // The category list is set once here and never changes afterwards.
        adapter = LibraryAdapter(context, list)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewBook).layoutManager =
            LinearLayoutManager(context)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewBook).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs after onStart each time the screen returns, so the request is made with the view
        // attached and a live disposable container.
        val userToken = prefs.getString("userToken", "")
        presenter.sendDataEbook(userToken!!)
    }

    override fun onStart() {
        super.onStart()
        // Until the first attach, the presenter's view is null, so any result that arrives earlier
        // is dropped.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Cancels every pending request, so no result reaches the fragment once it is stopped.
        presenter.dettachView()
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onSuccessEbook(library: Library) {
        // The bookmark callback posts the love flag with the stored userId, which reads 0 when
        // that key is absent.
        adapterEbook = LibraryEbook(context, library.data.books, object : Bookmarked {
            override fun OnBookmarkedAction(bookId: Int, love: Boolean) {
                presenter.sendDataLove(prefs.getInt("userId", 0), bookId, love)
            }
        })
        // Runs only while started, because onStop cancels the request; the fragment view exists
        // during that span, so the !! holds.
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewEBook)?.layoutManager =
            LinearLayoutManager(context)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewEBook)?.adapter = adapterEbook
    }

    /**
     * The love_status from a bookmark post arrives here but is not shown.
     */
    override fun onSuccessBookmarked(status: Boolean) {
    }

    /**
     * Also reached when a bookmark post fails, since the presenter routes both errors here; the
     * message argument is ignored and a fixed text is shown.
     */
    override fun onFailedEbook(message: String?) {
        Toast.makeText(
            context,
            "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Returns true for every item, including ids not matched below, so the menu event is always
     * marked as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.scanner -> {
                startActivity(Intent(activity, ScannerActivity::class.java))
            }

            R.id.info -> {
                startActivity(Intent(activity, InformationActivity::class.java))
            }
        }
        return true
    }
}
