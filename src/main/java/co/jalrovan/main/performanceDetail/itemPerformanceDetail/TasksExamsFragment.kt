/*
 * Presents fifteen fixed Performance rows, each a label and a number, in the listexamsTasks
 * RecyclerView of fragment_exams_tasks. The lifecycle drives it: onCreateView inflates the layout
 * without attaching it. onViewCreated then builds the list, creates the PerformaDetailAdapter kept
 * in the adapter field, and hands it to the RecyclerView with a vertical LinearLayoutManager.
 */
package co.jalrovan.main.performanceDetail.itemPerformanceDetail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrovan.R
import co.jalrovan.main.performanceDetail.PerformaDetailAdapter
import co.jalrovan.model.Performance
import kotlinx.android.synthetic.main.fragment_exams_tasks.*

class TasksExamsFragment: Fragment() {

    private lateinit var adapter: PerformaDetailAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment manager attaches the returned view itself, hence false here.
        return inflater.inflate(R.layout.fragment_exams_tasks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val performs = ArrayList<Performance>()
        performs.add(Performance("Hafalan Rumus", 55.0))
        performs.add(Performance("Tugas Matematika", 60.0))
        performs.add(Performance("Biologi", 70.0))
        performs.add(Performance("Fisika", 80.0))
        performs.add(Performance("Mangambar", 70.0))
        performs.add(Performance("Praktik Komputer", 60.0))
        performs.add(Performance("Kesenian", 67.0))
        performs.add(Performance("Olahraga", 90.0))
        performs.add(Performance("loream", 80.0))
        performs.add(Performance("ipsum", 78.0))
        performs.add(Performance("Hafalan ayat", 68.0))
        performs.add(Performance("Praktik Biologi", 65.0))
        performs.add(Performance("English Listening", 99.0))
        performs.add(Performance("Hafalan English", 70.0))
        performs.add(Performance("Hafalan Biologi", 56.0))

        adapter = PerformaDetailAdapter(performs, context)

        // listexamsTasks is looked up in the fragment's inflated view, so it is only usable after
        // onCreateView has returned that view.
        listexamsTasks.layoutManager = LinearLayoutManager(context)

        listexamsTasks.adapter = adapter
    }

    companion object {
        /**
         * This is a plain constructor call; no arguments are stored, so nothing about the list
         * comes from the caller.
         */
        fun newInstance() =
            TasksExamsFragment()
    }
}
