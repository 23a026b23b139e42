/*
 * Bottom sheet that loads the activities for a scanned code, lets the student tick some, and
 * submits the ticked ids. onCreate builds and sets up the presenter, and onViewCreated sends the
 * load request. onStart attaches this fragment as the presenter's view, and the presenter passes
 * results to it through the ActivitiesView callbacks. A successful submit shows a modal dialog,
 * and its button finishes the host activity.
 */
package co.jalrovan.activities

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.extensions.Collapse
import co.jalrovan.extensions.Expand
import co.jalrovan.model.GetActivitiesResponse
import co.jalrovan.model.StudentActivityResponse

import kotlinx.android.synthetic.main.fragment_activities.*

class ActivitiesFragment : BottomSheetDialogFragment(), ActivitiesView{

    private lateinit var presenter: ActivitiesPresenter
    private lateinit var prefs: SharedPreferences
    private lateinit var adapter : ActivitiesAdapter
    private lateinit var itemListener: ItemListener
    // Ids of the activities the user checked
    val number : MutableList<Int> = mutableListOf()
    private var studentActivity : List<Int>? = null

    companion object {
        fun newInstance() = ActivitiesFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivitiesPresenter()
        // The method named like the class must run before any request, because it sets the
        // presenter's service.
        presenter.ActivitiesPresenter()
        // The fragment must be attached to an activity at this point, or the !! throws.
        prefs = activity?.applicationContext!!.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val userId = prefs.getInt("userId", 0)
        // The caller must supply arguments holding the scanned code under the key activity, or the
        // !! throws.
        val qr_scan = arguments!!.getString("activity")
        presenter.sendDataLoan(userId, qr_scan)

        checkboxElse.setOnClickListener {
            if ((it as CheckBox).isChecked){
                Expand(textDetailDescription)
            }else{
                Collapse(textDetailDescription)
            }
        }

        textNext.setOnClickListener {
            val userId = prefs.getInt("userId", 0)
           // Does nothing until the activity list has loaded, because only onSuccessActivities sets
           // studentActivity.
           presenter.sendDataStudentActivity(userId,studentActivity ?: return@setOnClickListener)
        }

        imageClose.setOnClickListener {
            dialog.dismiss()
            // itemListener is lateinit, so setItemListener must be called before the close button
            // is tapped, or this throws.
            itemListener.onItemClicked()
        }

    }

    fun setItemListener(itemListener: ItemListener){
        this.itemListener = itemListener
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onSuccessActivities(getActivitiesResponse: GetActivitiesResponse) {
        // A new adapter is built on each successful load, but number is never cleared, so it keeps
        // ids from earlier loads.
        adapter = ActivitiesAdapter(getActivitiesResponse.data.activity_list, object : CheckboxClick{
            override fun OnCheckboxClickListener(id: Int) {
               // Each click toggles the id: a checked box adds it, an unchecked one removes it
               if (!number.remove(id)) number.add(id)
            }
        })
        // studentActivity refers to the same list as number. For example, ticking 3 and 5 and then
        // unticking 3 leaves [5] for Next to send.
        studentActivity = number
        recyclerviewActivities.setHasFixedSize(true)
        recyclerviewActivities.layoutManager = LinearLayoutManager(context)
        recyclerviewActivities.adapter = adapter
    }

    override fun onSuccessStudentActivity(studentActivityResponse: StudentActivityResponse) {
        Toast.makeText(context, studentActivityResponse.data.message, Toast.LENGTH_SHORT).show()
        dialog()
    }
    // Reports failures of both requests, because the presenter sends errors from both to one
    // handler.
    override fun onFailedActivities(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the pending requests so no result is delivered to the destroyed fragment.
        presenter.dettachView()
    }

    // The dialog cannot be closed by back or by an outside touch, so only the textDialogOke button
    // closes it, and that button also finishes the activity.
    private fun dialog(){
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_scanner_success)
        dialog.findViewById<TextView>(R.id.textDialogOke).setOnClickListener {
            dialog.dismiss()
            activity?.finish()
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


}
