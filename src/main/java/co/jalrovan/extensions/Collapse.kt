/*
 * Animates a view's height from its measured height down to zero at about one dp per millisecond,
 * then hides it with GONE.
 */
package co.jalrovan.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

fun Collapse(v: View) {
    // Example: 300 px at density 2 gives a 150 ms animation.
    val initialHeight = v.measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // On the last frame the view is hidden instead of set to height zero, so it leaves the
            // layout.
            if (interpolatedTime == 1f) {
                v.visibility = View.GONE
            } else {
                v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                v.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // 1dp/ms
    animation.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
    v.startAnimation(animation)
}
