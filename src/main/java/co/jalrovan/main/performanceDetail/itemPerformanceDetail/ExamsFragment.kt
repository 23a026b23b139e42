/*
 * Fills listExams from fragment_exams with a fixed list of fifteen Performance entries, each a
 * label and a number. The view is inflated first, and the synthetic listExams only resolves once
 * onViewCreated runs. That is why the list, its PerformaDetailAdapter and a LinearLayoutManager
 * are all set up there.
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
import kotlinx.android.synthetic.main.fragment_exams.*

class ExamsFragment: Fragment() {

    // lateinit: it is assigned once per view creation in onViewCreated and replaced if the view is
    // recreated.
    private lateinit var adapter: PerformaDetailAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exams, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new list is made on each call, and the adapter receives these fifteen entries in this
        // order.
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

        listExams.layoutManager = LinearLayoutManager(context)

        // Rows show only once both the layout manager and this adapter are set.
        listExams.adapter = adapter
    }

    companion object {
        fun newInstance() =
            ExamsFragment()
    }
}
