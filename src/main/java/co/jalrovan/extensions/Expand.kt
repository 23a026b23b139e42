/*
 * Reveals a view by measuring its full height, then animating its height from one pixel up to that
 * value at about one dp per millisecond.
 */
package co.jalrovan.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

fun Expand(v: View) {
    v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Example: 300 px at density 3 gives a 100 ms animation.
    val targetHeight = v.measuredHeight

    // Height starts near zero before the view becomes visible, so the first frame does not show it
    // at full height.
    v.layoutParams.height = 1
    v.visibility = View.VISIBLE
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // The last frame switches to WRAP_CONTENT so the view can still resize with its
            // content after the animation.
            v.layoutParams.height = if (interpolatedTime == 1f)
                ViewGroup.LayoutParams.WRAP_CONTENT
            else
                (targetHeight * interpolatedTime).toInt()
            v.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // 1dp/ms
    animation.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
    v.startAnimation(animation)
}
