/*
 * Shows one book's loan detail screen, filled from the launching intent's extras, and asks
 * LibraryLoanPresenter for the book's loan data. The presenter reports back through the
 * LibraryLoanView callbacks, but only while the view is attached between onStart and onStop. From
 * here the user can download the book's e-book and open it in a PSPDFKit PdfActivity, toggle its
 * bookmark, see a reservation receipt, or go on to borrow the book. Each bookmark toggle rebinds
 * its click handler to send the opposite flag next time.
 */
package co.jalrovan.main.libraryloan

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.borrow.ActivitiesBorrowFragment
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.extensions.dialogResponse
import co.jalrovan.extensions.showSettingDialog
import co.jalrovan.model.LibraryLoan
import co.jalrovan.pdfviewer.Downloading
import co.jalrovan.pdfviewer.PdfImplementation

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfActivity
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_library_loan.*

import java.io.File

class LibraryLoansActivity: AppCompatActivity(), LibraryLoanView {

    private lateinit var presenter: LibraryLoanPresenter
    private lateinit var adapter: LibraryDetailLoansAdapter
    private lateinit var prefs: SharedPreferences

    /**
     * Stays null when the intent carries no "eBook" extra, and the read button checks it at click
     * time.
     */
    private var eBook: String? = null
    /**
     * The Int and Boolean extras below come from getIntExtra and getBooleanExtra with defaults, so
     * they are never null after onCreate and the later !! calls hold.
     */
    private var bookId : Int? = 0
    private var imageUrl : String? = null
    private var title : String? = null
    private var author : String? = null
    private var star : Int? = 0
    private var bookmark : Boolean? = false
    private var receipt : String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_loan)
        setSupportActionBar(toolbarLibraryLoan)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        presenter = LibraryLoanPresenter()
        // Called right after construction and before any other presenter call.
        presenter.LibraryLoanPresenter()

        prefs = applicationContext.getSharedPreferences("MyPref", MODE_PRIVATE)

        bookId = intent.getIntExtra("bookId", 0)
        imageUrl = intent.getStringExtra("imageUrl")
        title = intent.getStringExtra("title")
        author = intent.getStringExtra("author")
        star = intent.getIntExtra("star", 0)
        bookmark = intent.getBooleanExtra("isBookmark", false)

        // An empty token is sent when no "userToken" is stored.
        presenter.sendDataEbook(prefs.getString("userToken", ""), bookId!!)

        // onReadBook runs before setBookAvailable fills eBook; this order works because the
        // listener reads eBook only when clicked.
        onReadBook()
        setBookAvailable()
        setBookmarkBook()
        setText()
        setImage()

        requestPermission()
    }

    private fun onReadBook(){
        textRead.setOnClickListener { if (eBook!= null) {
            dialogResponse.progressDialog(this@LibraryLoansActivity)
            download(eBook!!)
        } else Toast.makeText(this@LibraryLoansActivity, "E-Book belum tersedia", Toast.LENGTH_SHORT).show() }
    }

    /**
     * With no "eBook" extra, eBook stays null and the e-book label and icon are greyed out.
     */
    private fun setBookAvailable(){

        if (intent.getStringExtra("eBook") != null){
            eBook = intent.getStringExtra("eBook")

        }else {
            textEbookAvailable.setText("E-Book tidak tersedia")
            imageEbookAvailable.setColorFilter(ContextCompat.getColor(this, R.color.colorText55), android.graphics.PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Both the icon and the click target depend on the current flag: a bookmarked book sends false
     * (unbookmark), an unbookmarked one sends true. The userId defaults to 0 when it is missing.
     */
    private fun setBookmarkBook(){

        if (bookmark!!){
            imageDescSaved.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark))
            imageDescSaved.setOnClickListener {
                presenter.sendDataLove(prefs.getInt("userId", 0),
                        bookId!!, false)
            }

        }else {
            imageDescSaved.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bookmark))
            imageDescSaved.setOnClickListener {
                presenter.sendDataLove(prefs.getInt("userId", 0),
                        bookId!!, true)
            }
        }
    }

    private fun setText(){
        textTitle.text = title
        textBy.text = author
        // For example, a "star" extra of 4 shows 4.0 on the rating bar, and a missing extra shows
        // 0.
        ratingBarDes.rating = star!!.toFloat()
    }

    private fun setImage(){
        val transformation = RoundedCornersTransformation(7.0f, 5)
        Picasso.with(this)
                .load(imageUrl)
                .transform(transformation)
                .fit()
                .into(imageDescLoan)

        // The profile picture is a local file whose path is stored under "profile"; if it cannot
        // be loaded, Picasso shows R.drawable.group instead.
        Picasso.with(this)
                .load(File(prefs.getString("profile", "")))
                .error(R.drawable.group)
                .transform(transformation)
                .centerCrop()
                .fit()
                .into(imageProfileLoan)

    }

    private fun download(url: String) {
        // The Handler is made on the thread that calls download, which is the UI thread because
        // the read button's click listener calls it.
        val downloader = PdfImplementation(this, Handler(), object : Downloading.Listener {
            // Closes the progress dialog opened in onReadBook, then opens the downloaded file
            // through a file Uri with PSPDFKit's default configuration.
            override fun onSuccess(url: String, pdfFile: File) {
                dialogResponse.dismissDialog()
                val configuration = PdfActivityConfiguration.Builder(this@LibraryLoansActivity).build()
                PdfActivity.showDocument(this@LibraryLoansActivity, Uri.fromFile(pdfFile), configuration)
            }

            // A failed download closes the progress dialog too, and says so.
            override fun onFailure(e: Exception) {
                dialogResponse.dismissDialog()
                Toast.makeText(this@LibraryLoansActivity, "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses", Toast.LENGTH_SHORT).show()
            }

            override fun onProgressUpdate(progress: Int, total: Int) {

            }
        })
        downloader.download(url)
    }

    override fun onStart() {
        super.onStart()
        // Attaching in onStart and detaching in onStop keeps presenter callbacks from reaching a
        // stopped screen.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.dettachView()
    }

    /**
     * Fills the horizontal list of similar books. The receipt link appears only when the loan data
     * has a receipt number, and it stays hidden otherwise.
     */
    override fun onSuccessLoanEbook(library: LibraryLoan) {
        adapter = LibraryDetailLoansAdapter(this, library.data.book_similar)
        recyclerviewLibraryLoan?.layoutManager = LinearLayoutManager(this@LibraryLoansActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerviewLibraryLoan?.adapter = adapter

        if (library.data.book_details.receipt_no !=null){
            textSeeReceipt.visibility = View.VISIBLE
            receipt = library.data.book_details.receipt_no
            textSeeReceipt.setOnClickListener { setDialog() }
        }

        // The listener captures this LibraryLoan. An unborrowed book forwards the same book extras
        // to ActivitiesBorrowFragment, and a borrowed one only shows a toast.
        textTakeOutBook.setOnClickListener {
            if (!library.data.book_details.is_borrowed) {
                val borrowIntent = Intent(this@LibraryLoansActivity, ActivitiesBorrowFragment::class.java)
                borrowIntent.putExtra("bookId", bookId!!)
                borrowIntent.putExtra("imageUrl", imageUrl)
                borrowIntent.putExtra("title", title)
                borrowIntent.putExtra("author", author)
                borrowIntent.putExtra("star", star!!)
                startActivity(borrowIntent)
            } else Toast.makeText(this@LibraryLoansActivity, "Buku ini sudah di Reservasi", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The icon is set here and then set again by setBookmarkBook, which also rebinds the listener.
     * For example, if true comes back, the next click sends false.
     */
    override fun onSuccessBookmarked(status: Boolean) {
        bookmark = status
        if (status){
            imageDescSaved.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark))
        } else {
            imageDescSaved.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bookmark))
        }

        setBookmarkBook()
    }

    /**
     * The presenter's message is ignored and a fixed toast is shown.
     */
    override fun onFailedLoanEbook(message: String?) {
        Toast.makeText(this, "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses", Toast.LENGTH_SHORT)?.show()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId){
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reuses the dialog_back_book layout, hiding two of its views and turning textDialogLoan into
     * an OK button. Because the dialog is not cancelable, only that button closes it.
     */
    fun setDialog(){
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_back_book)

        dialog.findViewById<TextView>(R.id.textInfoReceipt).visibility = View.GONE

        dialog.findViewById<TextView>(R.id.textDialogBack).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.textDialogLoan).text = "OK"
        dialog.findViewById<TextView>(R.id.textReturnReceipt).text = "Nomor Reservasi buku kamu adalah : "+receipt

        dialog.findViewById<TextView>(R.id.textDialogLoan).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Asks for read access to external storage when the screen is created. A rationale request
     * just continues the request, and a denial opens the app's settings dialog through
     * showSettingDialog.
     */
    fun requestPermission(){
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object :PermissionListener{
                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        showSettingDialog(this@LibraryLoansActivity)
                    }

                    // Nothing else is needed once the permission is granted.
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    }

                }).check()
    }
}
