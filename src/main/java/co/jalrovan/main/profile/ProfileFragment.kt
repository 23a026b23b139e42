/*
 * Shows the user's profile screen: name, status, photo and two switchable book lists, one
 * bookmarked and one borrowed. User id and cached profile fields come from the "MyPref"
 * preferences, and requests go to ProfilePresenter. Results come back through the ProfileView
 * callbacks, which fill the RecyclerViews or show a toast. The presenter is given this view in
 * onStart and released in onStop. One placeholder text view serves both lists: the tab listeners
 * set its text, and the result callbacks set its visibility.
 */
package co.jalrovan.main.profile

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.extensions.Bookmarked
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.information.OptionsActivity
import co.jalrovan.main.profile.editprofile.EditProfileActivity
import co.jalrovan.model.BookLoveResponse
import co.jalrovan.model.OnHandResponse
import co.jalrovan.model.ProfileResponse
import co.jalrovan.qrcodescanner.ScannerActivity

import com.squareup.picasso.Picasso

import java.io.File

import kotlinx.android.synthetic.main.fragment_profile.*

class ProfileFragment: Fragment(), ProfileView {

    companion object {
        /**
         * Builds the fragment with no arguments bundle, so everything it shows is read from
         * preferences and presenter responses.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    // Created in onCreate, so it exists before onViewCreated sends the first requests.
    private lateinit var presenter: ProfilePresenter

    // Replaced on every non-empty bookmark response, so it only ever holds the latest list.
    private lateinit var adapter: ProfileBookAdapter
    private lateinit var adapterBorrow: BookBorrowAdapter
    // Private "MyPref" store opened through the application context; this class reads userId,
    // statusStudent and profile, and writes nameStudent.
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the scanner and options items
        // do not appear.
        setHasOptionsMenu(true)

        presenter = ProfilePresenter()
        presenter.ProfilePresenter()

        prefs = context!!.applicationContext.getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing userId falls back to 0, and that 0 is still sent to the presenter. Only the
        // profile and bookmark list load here; the borrowed list waits for its tab to be tapped.
        presenter.sendDataProfile(prefs.getInt("userId", 0))
        presenter.sendDataProfileBookme(prefs.getInt("userId", 0))

        textStatusProfile.text = prefs.getString("statusStudent", "")

        val transformationPhoto = RoundedCornersTransformation(40f, 20)
        // Loads the photo from a local file path stored under "profile"; if that file cannot be
        // loaded, the group drawable is shown instead.
        Picasso.with(context)
                .load(File(prefs.getString("profile", "")))
                .error(R.drawable.group)
                .transform(transformationPhoto)
                .centerCrop()
                .fit()
                .into(imageProfile)

        textEditProfile.setOnClickListener {
            // With FLAG_ACTIVITY_CLEAR_TOP, an EditProfileActivity already in the task is brought
            // forward and the activities above it are closed, rather than a second copy being
            // stacked.
            activity?.startActivity(Intent(activity, EditProfileActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        /**
         * Page Book Me on Bookmark
         */
        textBookMe.setOnClickListener {
            textBookMe.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            textBookMe.background = ContextCompat.getDrawable(context!!, R.drawable.bg_add_schedule)
            textBookBorrow.setTextColor(ContextCompat.getColor(context!!, R.color.gray_65))
            textBookBorrow.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorWhite))

            recyclerviewBookProfile.visibility = View.VISIBLE
            recyclerviewBookBorrow.visibility = View.GONE

            // Only the text is set here; onSuccessProfileBook decides whether it is shown. The
            // list is fetched again on every tap.
            textProfileDataAvailable.text = "Kamu belum memilih buku apapun untuk di tandai"
            presenter.sendDataProfileBookme(prefs.getInt("userId", 0))
        }

        /**
         * Page Book Borrow on Book Hand
         */
        textBookBorrow.setOnClickListener {
            textBookBorrow.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            textBookBorrow.background = ContextCompat.getDrawable(context!!, R.drawable.bg_add_schedule)
            textBookMe.setTextColor(ContextCompat.getColor(context!!, R.color.gray_65))
            textBookMe.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorWhite))

            recyclerviewBookProfile.visibility = View.GONE
            recyclerviewBookBorrow.visibility = View.VISIBLE

            // Same pattern as the bookmark tab, but the response goes to
            // onSuccessProfileBookBorrow.
            textProfileDataAvailable.text = "Kamu belum meminjam buku"
            presenter.sendDataProfileBookBorrow(prefs.getInt("userId", 0))
        }

    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.dettachView()
    }

    override fun onResume() {
        super.onResume()

        // Repeats the photo and status setup so that preference values changed while the screen
        // was away show on return. onResume follows onViewCreated, so on first display the photo
        // is loaded twice.
        val transformationPhoto = RoundedCornersTransformation(40f, 20)
        Picasso.with(context)
                .load(File(prefs.getString("profile", "")))
                .error(R.drawable.group)
                .transform(transformationPhoto)
                .centerCrop()
                .fit()
                .into(imageProfile)

        textStatusProfile.text = prefs.getString("statusStudent", "")
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.scannerProfile -> {
                startActivity(Intent(activity, ScannerActivity::class.java))
            }

            R.id.options -> {
                startActivity(Intent(activity, OptionsActivity::class.java))
            }

        }

        // Returns true for every item, including ones matched by no branch, which marks them all
        // as handled.
        return true
    }

    override fun onSuccesProfile(profileResponse: ProfileResponse) {
        // The name is written to preferences and then read back to fill the view. The safe call
        // leaves the text untouched if the view no longer exists when the response arrives.
        val edit = prefs.edit()
        edit.putString("nameStudent", profileResponse.data.profile.name)
        edit.apply()

        textNameProfile?.text = prefs.getString("nameStudent", "")
    }

    // An empty list shows the placeholder text and empties the list; the adapter is rebuilt on
    // each non-empty response.
    override fun onSuccessProfileBook(bookLoveResponse: BookLoveResponse) {
        if (bookLoveResponse.data.books.size == 0) {
            textProfileDataAvailable?.visibility = View.VISIBLE
            recyclerviewBookProfile?.adapter = null
        } else {
            adapter = ProfileBookAdapter(context, bookLoveResponse.data.books, object : Bookmarked {
                override fun OnBookmarkedAction(bookId: Int, love: Boolean) {
                    presenter.sendDataLove(prefs.getInt("userId", 0), bookId, love)
                }
            })

            recyclerviewBookProfile?.layoutManager = LinearLayoutManager(context)
            // Turns off the list's own nested scrolling, so it scrolls together with its parent.
            recyclerviewBookProfile?.isNestedScrollingEnabled = false
            recyclerviewBookProfile?.adapter = adapter

            textProfileDataAvailable?.visibility = View.GONE
        }

    }

    // Works like onSuccessProfileBook for borrowed books. Its bookmark callback also calls
    // sendDataLove, so bookmarking a borrowed book goes through the same request.
    override fun onSuccessProfileBookBorrow(onHandResponse: OnHandResponse) {
        if (onHandResponse.data.books.size == 0) {
            textProfileDataAvailable?.visibility = View.VISIBLE
            recyclerviewBookBorrow?.adapter = null
        } else {
            adapterBorrow = BookBorrowAdapter(context, onHandResponse.data.books, object : Bookmarked {
                override fun OnBookmarkedAction(bookId: Int, love: Boolean) {
                    presenter.sendDataLove(prefs.getInt("userId", 0), bookId, love)
                }
            })

            recyclerviewBookBorrow?.layoutManager = LinearLayoutManager(context)
            recyclerviewBookBorrow?.isNestedScrollingEnabled = false
            recyclerviewBookBorrow?.adapter = adapterBorrow

            textProfileDataAvailable?.visibility = View.GONE
        }
    }

    override fun onSuccessBookmarked(message: String) {
        // Shows the message returned by the presenter after a bookmark change.
        Toast.makeText(context, message, Toast.LENGTH_SHORT)?.show()
    }

    override fun onFailedProfile(message: String?) {
        // Every failure reported here shows the same fixed toast text.
        Toast.makeText(context, "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses",
                Toast.LENGTH_SHORT)
                ?.show()
    }

}
