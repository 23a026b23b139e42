// Stand-in for the PDF SDK's rect list helper, which cannot be had here.
package com.pspdfkit.framework;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class RectListUtils {

    private RectListUtils() {
    }

    /** A new list of new rects: changing the copy leaves the original alone. */
    public static List<RectF> copy(List<RectF> rects) {
        List<RectF> copy = new ArrayList<>(rects.size());
        for (RectF rect : rects) copy.add(new RectF(rect));
        return copy;
    }
}
