/*
 * Shows a borrowed book's details taken from the launching intent, opens its e-book when there is
 * one, and asks the presenter to return the book. The presenter is built in onCreate, attached in
 * onStart and detached in onStop, so return results reach this screen only while it is started. A
 * successful return opens a blocking dialog that closes the screen, and a failure shows the error
 * in a toast.
 */
package co.jalrovan.main.libraryreturn

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.pdfviewer.PdfViewerActivity

import com.squareup.picasso.Picasso

import java.io.File

import kotlinx.android.synthetic.main.activity_library_back.*
import kotlinx.android.synthetic.main.dialog_back_book.*

class LibraryBackActivity : AppCompatActivity(), LibraryReturnView {
    private lateinit var presenter: LibraryRetrurnPresenter
    private lateinit var prefs: SharedPreferences
    private var receipt: String? = ""
    private var eBook: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_back)
        // The toolbar becomes the action bar with an up button, and the window title is taken from
        // the "subject" extra.
        toolbarLibraryBack.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            title = intent.getStringExtra("subject")
        }

        presenter = LibraryRetrurnPresenter()
        // This call creates the network service; sendDataReturn depends on it, so it must run
        // right after construction.
        presenter.LibraryRetrurnPresenter()

        // The same preferences file also supplies the stored profile image path and "userId".
        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        // When the "bookId" extra is missing, 0 is used and later sent in the return request as
        // is.
        val bookId = intent.getIntExtra("bookId", 0)
        val coverUrl = intent.getStringExtra("coverUrl")
        val title = intent.getStringExtra("title")
        val author = intent.getStringExtra("author")
        val borrowDate = intent.getStringExtra("borrowDate")
        val returnDate = intent.getStringExtra("returnDate")
        receipt = intent.getStringExtra("receipt")
        eBook = intent.getStringExtra("eBook")

        textRead.setOnClickListener {
            // A missing or empty eBook extra means no e-book, so a toast is shown instead of
            // opening the viewer.
            if (!eBook.isNullOrEmpty()) {
                // With CLEAR_TOP, if a viewer is already in the task, the activities above it are
                // cleared instead of stacking another copy.
                startActivity(Intent(this, PdfViewerActivity::class.java).putExtra("eBook", eBook).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else {
                Toast.makeText(this, "E-Book belum tersedia", Toast.LENGTH_SHORT).show()
            }
        }

        // One transformation instance is shared by all three image loads.
        val transform = RoundedCornersTransformation(7f, 5)
        Picasso.with(this).load(coverUrl).transform(transform).fit().into(imageDescBack)
        // The profile picture comes from a local file path saved under "profile", and the group
        // drawable is shown if loading fails.
        Picasso.with(this).load(File(prefs.getString("profile", ""))).error(R.drawable.group).transform(transform).fit().into(imageProfileBack)
        // The review image is a fixed remote picture and does not depend on the intent.
        Picasso.with(this).load("https://upload.wikimedia.org/wikipedia/commons/9/98/Christopher_Fabian_profile.jpg").transform(transform).fit().into(imageReviewBack)

        textTitleBack.text = title
        textByBack.text = author
        textReceipt.text = "No resi: $receipt"
        textDateBorrow.text = "Pinjam: $borrowDate"
        textDateReturn.text = "Kembali: $returnDate"

        textBackBook.setOnClickListener {
            // The stored "userId" defaults to 0, and the result arrives later through
            // onSuccesReturn or onFailedReturn.
            presenter.sendDataReturn(prefs.getInt("userId", 0), bookId)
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

    override fun onSuccesReturn(message: String) {
        // The dialog text is built from the receipt this screen already holds.
        setDialog()
    }

    override fun onFailedReturn(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // Both buttons dismiss the dialog and finish the screen, and the dialog cannot be cancelled,
    // so the user has to tap one of them.
    fun setDialog() {
        val dialogSucces = Dialog(this)
        dialogSucces.setContentView(R.layout.dialog_back_book)
        dialogSucces.textReturnReceipt.text = "Buku dengan Resi $receipt telah berhasil dikembalikan. Selalu rajin belajar dan membaca ya!"
        dialogSucces.textDialogLoan.setOnClickListener {
            dialogSucces.dismiss()
            finish()
        }
        dialogSucces.textDialogBack.setOnClickListener {
            dialogSucces.dismiss()
            finish()
        }
        dialogSucces.setCancelable(false)
        dialogSucces.setCanceledOnTouchOutside(false)
        dialogSucces.show()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The toolbar's up button behaves the same as the back button.
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
