/*
 * Holds two rectangles and reports the edges of their coordinate-wise sum, so the left edge is
 * first.left + second.left.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.support.annotation.NonNull;

public final class DualRect {

    @NonNull RectF first = new RectF();
    @NonNull RectF second = new RectF();

    /**
     * The absolute value keeps the size positive even if the summed edges are swapped; for
     * example, lefts 10 and 5 with rights 30 and 5 give |35 - 15| = 20.
     */
    public final float getWidth() {
        return Math.abs((first.right + second.right) - (first.left + second.left));
    }

    /**
     * Top minus bottom is made absolute, so the height is positive whichever way the y axis grows.
     */
    public final float getHeight() {
        return Math.abs((first.top + second.top) - (first.bottom + second.bottom));
    }

    public final float getLeft() {
        return first.left + second.left;
    }

    public final float getRight() {
        return first.right + second.right;
    }

    public final float getTop() {
        return first.top + second.top;

    }

    public final float getBottom() {
        return first.bottom + second.bottom;
    }
}
