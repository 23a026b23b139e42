/*
 * Borrow screen. It fills the title, author, rating and cover image from intent extras and sets
 * both date fields to today; date pickers can replace those dates. Borrowing posts a loan for the
 * stored user id and the passed book id. The presenter gets its service in onCreate, is attached
 * in onStart and detached in onStop, so loan responses reach this screen only while it is started.
 * A successful post stores the returned receipt number and shows a dialog whose buttons both close
 * the screen.
 */
package co.jalrovan.borrow

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatRatingBar
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.extensions.getCurrentDate
import co.jalrovan.extensions.getCurrentDay
import co.jalrovan.extensions.getCurrentMonth
import co.jalrovan.extensions.getCurrentYear

import com.squareup.picasso.Picasso

class ActivitiesBorrowFragment : AppCompatActivity(), ActivitiesBorrowView {

    private lateinit var  presenter: ActivitiesBorrowPresenter
    private lateinit var prefs : SharedPreferences
    /**
     * Cover image URL from the intent, or null when the extra is absent.
     */
    var url : String? = null
    /**
     * Receipt number from the last successful loan, read by setDialog when it builds its message.
     */
    var receiptNo : String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_book_borrow)

        presenter = ActivitiesBorrowPresenter()
        // This must run before any loan request, because it assigns the presenter's lateinit
        // service.
        presenter.ActivitiesBorrowPresenter()

        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        findViewById<ImageView>(R.id.imageCloseBorrow).setOnClickListener {
            finish()
        }

        val transformation = RoundedCornersTransformation(9.0f, 5)
        url = intent.getStringExtra("imageUrl")
        // Missing extras fall back to 0, so an absent rating shows an empty rating bar.
        val id = intent.getIntExtra("bookId", 0)
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.textTitleBorrow).text = title
        val author = intent.getStringExtra("author")
        findViewById<TextView>(R.id.textByBorrow).text = author
        val star = intent.getIntExtra("star", 0)
        findViewById<AppCompatRatingBar>(R.id.ratingBarBorrow).rating = star.toFloat()
        Picasso.with(this)
            .load(url)
            .transform(transformation)
            .fit()
            .into(findViewById<ImageView>(R.id.imageViewBorrow))

        // Both dates start as today's date, so a loan can be sent without opening either picker.
        findViewById<TextView>(R.id.textDateStart).text = getCurrentDate()
        //pick date start
        findViewById<TextView>(R.id.textDateStart).setOnClickListener {
            setStartDateDialog()
        }

        findViewById<TextView>(R.id.textDateEnd).text = getCurrentDate()
        //pick date end
        findViewById<TextView>(R.id.textDateEnd).setOnClickListener {
            setEndDateDialog()
        }
        findViewById<TextView>(R.id.textBorrow).setOnClickListener {
            // Sends whatever text the two date fields hold at click time; a user id missing from
            // prefs is sent as 0.
            presenter.sendDataLoan(prefs.getInt("userId", 0), id, findViewById<TextView>(R.id.textDateStart).text.toString(), findViewById<TextView>(R.id.textDateEnd).text.toString())
        }
    }
    override fun onStart() {
        super.onStart()
        // Attaching creates the presenter's subscription container, so it has to happen before any
        // borrow click sends a request.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Disposing here cancels pending loan requests, so no result callback arrives after the
        // screen stops.
        presenter.dettachView()
    }


    override fun onSuccesLoan(message: String) {
       // The presenter passes the receipt number through the message parameter.
       receiptNo = message
        setDialog()
    }

    override fun onFailedLoan(message: String) {
        // The message argument is not used; every failure shows the same fixed toast.
        Toast.makeText(this,"kamu sudah meminjam buku ini, silahkan ambil buku di library." , Toast.LENGTH_SHORT).show()
    }

    //dialog after borrow
    fun setDialog(){
        val dialogSucces = Dialog(this)
        dialogSucces.setContentView(R.layout.dialog_succes_borrow)
        dialogSucces.findViewById<TextView>(R.id.textReceiptBorrow).text = "Silahkan ambil buku reservasimu di Pustakawan dengan menunjukkan resi. Nomor resi mu adalah $receiptNo"
        dialogSucces.findViewById<TextView>(R.id.textDialogOk).setOnClickListener {
            dialogSucces.dismiss()
            finish()
        }
        dialogSucces.findViewById<TextView>(R.id.textDialogReceipt).setOnClickListener {
            dialogSucces.dismiss()
            finish()
        }
        // With cancel and outside touches disabled, the user can leave only through OK or the
        // receipt button, and each of those also finishes the screen.
        dialogSucces.setCancelable(false)
        dialogSucces.setCanceledOnTouchOutside(false)
        dialogSucces.show()
    }

    //datepicker Start
    fun setStartDateDialog() {
        // The picker opens on today. Its month is zero-based, so index 2 is written as 3, giving
        // year-3-day with no zero padding.
        DatePickerDialog(this
            , { _, mYear, mMonth, mDay ->
                findViewById<TextView>(R.id.textDateStart).text = "$mYear-${mMonth + 1}-$mDay"
            }, getCurrentYear(), getCurrentMonth(), getCurrentDay()).show()
    }

    //datepicker End
    fun setEndDateDialog() {
        // Works like the start picker but writes to the end field; nothing here compares the two
        // dates.
        DatePickerDialog(this
            , { _, mYear, mMonth, mDay ->
                findViewById<TextView>(R.id.textDateEnd).text = "$mYear-${mMonth + 1}-$mDay"
            }, getCurrentYear(), getCurrentMonth(), getCurrentDay()).show()
    }
}
