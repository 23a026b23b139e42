/*
 * Detail screen for one course. Its toolbar title comes from the "course" extra set by
 * PerformanceAdapter's row click, the up arrow goes back, and a ViewPager with tabs holds four
 * exam-list fragments. onCreate must set the layout before touching toolbarPerormanceDetail,
 * viewpager or tabs, and the pager must get its adapter before the tabs are linked to it.
 */
package co.jalrovan.main.performanceDetail

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import co.jalrovan.R
import co.jalrovan.extensions.ViewPagerAdapter
import co.jalrovan.main.performanceDetail.itemPerformanceDetail.AllExamsFragment
import co.jalrovan.main.performanceDetail.itemPerformanceDetail.ExamsFragment
import co.jalrovan.main.performanceDetail.itemPerformanceDetail.TasksExamsFragment
import co.jalrovan.main.performanceDetail.itemPerformanceDetail.TestsExamFragment
import kotlinx.android.synthetic.main.activity_performance_detail.*

class PerformanceDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_detail)
        setSupportActionBar(toolbarPerormanceDetail)
        // getStringExtra returns null when the activity was started without the "course" extra.
        title = intent.getStringExtra("course")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        setupViewPager(viewpager)
        // Linking after setupViewPager lets TabLayout build its tabs from the adapter the pager
        // already holds.
        tabs.setupWithViewPager(viewpager)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The action-bar up arrow reports android.R.id.home, and it is handled as a back press
            // that returns to the previous screen.
            android.R.id.home -> {
                this.onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Called from onCreate with the layout's viewpager, and each call builds a fresh
    // ViewPagerAdapter on supportFragmentManager.
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(AllExamsFragment.newInstance(), "ALL")
        adapter.addFragment(TestsExamFragment.newInstance(), "TESTS")
        adapter.addFragment(TasksExamsFragment.newInstance(), "TASKS")
        adapter.addFragment(ExamsFragment.newInstance(), "EXAMPS")
        viewPager.adapter = adapter
    }
}
