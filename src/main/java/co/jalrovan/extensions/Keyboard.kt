/*
 * Builds a global-layout listener that hides a bottom navigation bar while the soft keyboard takes
 * screen space and shows it again otherwise. On each layout pass it compares the root view height
 * with the visible window frame plus the system status and navigation bar heights. The listener
 * acts only once the caller adds it to a view tree observer.
 */
package co.jalrovan.extensions

import android.app.Activity
import android.graphics.Rect
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.view.View
import android.view.ViewTreeObserver

fun keyboard(navigationView: BottomNavigationView, rootLayout: CoordinatorLayout, activity: Activity): ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val navbarHeight: Int
                // System dimension ids are looked up by name; a missing one gives 0, so that bar's
                // height counts as 0.
                val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                navbarHeight = if (resourceId > 0) {
                    activity.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
                val statusbarHeight: Int
                val statusBarResourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                statusbarHeight = if (statusBarResourceId > 0) {
                    activity.resources.getDimensionPixelSize(statusBarResourceId)
                } else {
                    0
                }
                val r = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootLayout.rootView.height
                // Example: root 1920, status 72, nav 144; a frame of 1704 gives 0 (bar shown), a
                // frame of 900 gives 804 (bar hidden).
                val heightDifference = screenHeight - (r.height() + statusbarHeight + navbarHeight)
                if (heightDifference > 0) {
                    navigationView.visibility = View.GONE
                } else {
                    navigationView.visibility = View.VISIBLE
                }

            }

        }
