/*
 * Moves the bottom navigation by each vertical nested-scroll delta: the scrolling view reports its
 * distance before consuming it, and the bar follows it.
 */
package co.jalrovan.extensions

import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.view.View

/**
 * Slides the bottom navigation out while the content scrolls down and back in while it scrolls up.
 */
class BottomNavigationBehavior : CoordinatorLayout.Behavior<BottomNavigationView>() {

    /**
     * This checks for exactly the vertical axis, so a start that reports vertical and horizontal
     * together is refused.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, directTargetChild: View, target: View, axes: Int, type: Int): Boolean =
            axes == ViewCompat.SCROLL_AXIS_VERTICAL

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // The translation is clamped to [0, height]. With height 112 and translationY 100, dy 20
        // gives 112 (fully hidden), and dy -150 then gives 0.
        child.translationY = Math.max(0f, Math.min(child.height.toFloat(), child.translationY + dy))
    }
}
