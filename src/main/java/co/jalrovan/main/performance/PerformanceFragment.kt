/*
 * Shows a fixed list of seven course scores in a vertical RecyclerView. onCreateView only inflates
 * the layout. onViewCreated runs once the view's children exist for the synthetic
 * recyclerPerformance lookup, and it builds the list, its PerformanceAdapter and the layout
 * manager.
 */
package co.jalrovan.main.performance

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrovan.R
import co.jalrovan.model.Performance
import kotlinx.android.synthetic.main.fragment_performance.*

class PerformanceFragment : Fragment() {

    // Assigned only in onViewCreated, so reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter : PerformanceAdapter
    companion object {
        fun newInstance() : PerformanceFragment {
            return PerformanceFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_performance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val getDataPerformance = arrayListOf<Performance>()
        getDataPerformance.add(Performance("Matematika", 100.0))
        getDataPerformance.add(Performance("English", 80.0))
        getDataPerformance.add(Performance("Indonesia", 79.0))
        getDataPerformance.add(Performance("Biologi", 60.0))
        getDataPerformance.add(Performance("Fisika", 59.0))
        getDataPerformance.add(Performance("Kimia", 50.0))
        getDataPerformance.add(Performance("Agama", 34.0))
        // If the fragment's context is null here, the adapter binds no rows.
        adapter = PerformanceAdapter(context, getDataPerformance)
        recyclerPerformance.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the list does not take part in nested scroll dispatch with an
        // enclosing scrolling parent.
        recyclerPerformance.isNestedScrollingEnabled = false
        recyclerPerformance.adapter = adapter
    }

}
