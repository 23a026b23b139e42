/*
 * Exercises the main screen for a signed-in student. The bottom navigation swaps the fragment in
 * layoutMain along with the toolbar title and the selected item. The global-layout listener hides
 * the navigation while the visible frame is shorter than the window. The scroll behavior slides
 * the navigation out and back within its own height.
 */
package co.jalrovan.main

import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.View
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.openTab
import co.jalrovan.main.library.LibraryFragment
import co.jalrovan.main.performance.PerformanceFragment
import co.jalrovan.main.profile.ProfileFragment
import co.jalrovan.main.schedule.ScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    private val MainActivity.navigation get() = findViewById<BottomNavigationView>(R.id.navigationMain)

    @Test
    fun bottomNavigationSwitchesTabAndTitle() {
        val main = TestApp.launch(MainActivity::class.java)
        // The library tab is shown before any tap.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.layoutMain) is LibraryFragment)
        // Library comes last, so the loop also checks returning to the starting tab.
        for ((item, tab, title) in listOf(Triple(R.id.actionSchedule, ScheduleFragment::class.java, "Jadwal"),
                Triple(R.id.actionPerformance, PerformanceFragment::class.java, "Nilai"),
                Triple(R.id.actionProfile, ProfileFragment::class.java, "Profil"),
                Triple(R.id.actionLibrary, LibraryFragment::class.java, "Perpustakaan"))) {
            openTab(item, main)
            assertEquals(tab, main.supportFragmentManager.findFragmentById(R.id.layoutMain)!!.javaClass)
            assertEquals(title, main.findViewById<Toolbar>(R.id.toolbarMain).title)
            assertEquals(item, main.navigation.selectedItemId)
        }
    }

    @Test
    fun navigationHidesWhileTheVisibleFrameIsShorterThanTheWindow() {
        val main = TestApp.launch(MainActivity::class.java)
        val coordinator = main.findViewById<View>(R.id.coordinatorLayout)
        // The test relies on Robolectric's visible display frame following the default display's
        // height.
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        val fullHeight = coordinator.rootView.height
        assertEquals(View.VISIBLE, main.navigation.visibility)
        display.setHeight(fullHeight / 2)
        // Dispatching by hand runs the layout listener at once, without waiting for a layout pass.
        coordinator.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.GONE, main.navigation.visibility)
        // Back at full height, the shortfall is no longer positive, so the navigation shows again.
        display.setHeight(fullHeight)
        coordinator.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, main.navigation.visibility)
    }

    @Test
    fun navigationSlidesOutOnScrollDownAndBackOnScrollUp() {
        val main = openTab(R.id.actionSchedule)
        // The schedule tab's root view is the NestedScrollView that feeds the behavior.
        val scrolling = main.supportFragmentManager.findFragmentById(R.id.layoutMain)!!.view as NestedScrollView
        val height = main.navigation.height.toFloat()
        // A zero height would make every expected translation 0 and hide the clamping.
        assertTrue(height > 0)
        // The behavior accepts only the vertical axis, so a horizontal start finds no
        // nested-scrolling parent and returns false.
        assertFalse(scrolling.startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH))
        assertTrue(scrolling.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
        // The deltas build on each other. 20 gives 20, 1000 clamps at the height, -30 gives the
        // height minus 30, and -1000 clamps at 0.
        for ((dy, translation) in listOf(20 to 20f, 1000 to height, -30 to height - 30, -1000 to 0f)) {
            scrolling.dispatchNestedPreScroll(0, dy, IntArray(2), null, ViewCompat.TYPE_TOUCH)
            assertEquals(translation, main.navigation.translationY, 0f)
        }
        // Ends the nested scroll started above.
        scrolling.stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }
}
