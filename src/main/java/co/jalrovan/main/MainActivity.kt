/*
 * Hosts a bottom navigation bar whose selection swaps one of four fragments into a shared
 * container and retitles the toolbar to match. onCreate sets the content view first, because the
 * synthetic view properties used afterwards read from that layout. It then installs the toolbar,
 * the selection listener, the initial library fragment, a coordinator behavior on the bar and a
 * global layout listener built by keyboard.
 */
package co.jalrovan.main

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import co.jalrovan.R
import co.jalrovan.extensions.BottomNavigationBehavior
import co.jalrovan.extensions.keyboard
import co.jalrovan.main.library.LibraryFragment
import co.jalrovan.main.performance.PerformanceFragment
import co.jalrovan.main.profile.ProfileFragment
import co.jalrovan.main.schedule.ScheduleFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupToolbar()
        // Returning true marks the tapped item as selected; an id outside the four cases changes
        // nothing but is still accepted.
        navigationMain.setOnNavigationItemSelectedListener {

            when (it.itemId) {
                R.id.actionLibrary -> {
                    toolbarMain.title = resources.getString(R.string.HomeLibrary)
                    replaceFragment(LibraryFragment.newInstance(),"")
                }
                R.id.actionSchedule -> {
                    toolbarMain.title = resources.getString(R.string.HomeSchedule)
                    replaceFragment(ScheduleFragment.newInstance(),"")
                }
                R.id.actionPerformance -> {
                    toolbarMain.title = resources.getString(R.string.HomePerformance)
                    replaceFragment(PerformanceFragment.newInstance(),"")
                }
                R.id.actionProfile -> {
                    toolbarMain.title = resources.getString(R.string.HomeProfile)
                    replaceFragment(ProfileFragment.newInstance(),"")
                }
            }
            true
        }

        replaceFragment(LibraryFragment.newInstance(),"")

        // The cast requires navigationMain to be a direct child of a CoordinatorLayout, otherwise
        // it throws ClassCastException.
        val params = navigationMain.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = BottomNavigationBehavior()

        coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener(keyboard(navigationMain,coordinatorLayout, this))

    }

    private fun setupToolbar() {
        setSupportActionBar(toolbarMain)
    }

    // replace removes whatever sits in layoutMain and adds newFragment; nothing goes on the back
    // stack, so Back leaves the activity instead of returning to the previous tab.
    private fun replaceFragment(newFragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(R.id.layoutMain, newFragment, tag).commit()
    }

}
