/*
 * On every view creation, builds a fixed list of fifteen Performance entries, each a label and a
 * number, and shows it in the listexamsTests RecyclerView of fragment_exams_tests. onCreateView
 * only inflates the layout. onViewCreated, which runs after it, does the rest through a
 * PerformaDetailAdapter stored in the adapter field and a vertical LinearLayoutManager.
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
import kotlinx.android.synthetic.main.fragment_exams_tests.*

class TestsExamFragment: Fragment() {

    // Reading this before onViewCreated has run throws UninitializedPropertyAccessException.
    private lateinit var adapter: PerformaDetailAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exams_tests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the entries in the order they are added. Several entries share a
        // number, such as three at 70.0, so numbers are not unique per label.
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

        // context is the host the fragment is attached to, which is the case while onViewCreated
        // runs.
        adapter = PerformaDetailAdapter(performs, context)

        listexamsTests.layoutManager = LinearLayoutManager(context)

        listexamsTests.adapter = adapter
    }

    companion object {
        fun newInstance() =
            TestsExamFragment()
    }
}
