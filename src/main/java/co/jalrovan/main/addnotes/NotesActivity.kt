/*
 * Shows a notes screen with begin and end spinners, each filled with the same fixed list of seven
 * date-and-time labels, and a close image that acts like the Back button. onCreate must set the
 * content view before the two setup methods, because they reach the spinners through the synthetic
 * properties of that layout.
 */
package co.jalrovan.main.addnotes

import android.support.v7.app.AppCompatActivity
import android.os.Bundle
import android.widget.ArrayAdapter
import co.jalrovan.R
import kotlinx.android.synthetic.main.activity_notes.*

class NotesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes)
        setSpinnerNotesBegin()
        setSpinnerNotesEnd()
        imgNotesClose.setOnClickListener { onBackPressed() }
    }
    fun setSpinnerNotesBegin(){
        val items = ArrayList<String>()
        items.add("28 Jan 2018 - 03:00")
        items.add("28 Feb 2018 - 04:00")
        items.add("28 Mar 2018 - 06:00")
        items.add("28 Apr 2018 - 09:00")
        items.add("28 Mei 2018 - 08:00")
        items.add("28 Jun 2018 - 02:00")
        items.add("28 Jul 2018 - 05:00")

        // The labels are plain display strings that are never parsed; simple_spinner_item draws
        // the closed spinner and the dropdown resource draws the open list.
        val setSpinner = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items)
        setSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val getSpinner = spinnerNotesBegin
        getSpinner.adapter = setSpinner

    }
    // Builds its own list and adapter rather than reusing the begin spinner's, so changing one
    // spinner's data leaves the other untouched.
    fun setSpinnerNotesEnd(){
        val items = ArrayList<String>()
        items.add("28 Jan 2018 - 03:00")
        items.add("28 Feb 2018 - 04:00")
        items.add("28 Mar 2018 - 06:00")
        items.add("28 Apr 2018 - 09:00")
        items.add("28 Mei 2018 - 08:00")
        items.add("28 Jun 2018 - 02:00")
        items.add("28 Jul 2018 - 05:00")

        val setSpinner = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items)
        setSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val getSpinner = spinnerNotesEnd
        getSpinner.adapter = setSpinner

    }

}
