// Stand-in for the PDF SDK's page-coordinate view group, which cannot be had here: it lays each
// child out over the screen rect of its page bounds.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.utils.PageRect;

public class ViewLayout extends ViewGroup {

    public ViewLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) continue;
            RectF screen = new RectF(((LayoutParams) child.getLayoutParams()).bounds.getScreenRect());
            screen.sort();
            int childLeft = Math.round(screen.left);
            int childTop = Math.round(screen.top);
            if (((LayoutParams) child.getLayoutParams()).sizeMode == LayoutParams.SizeMode.WRAP_CONTENT) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            } else {
                child.layout(childLeft, childTop, Math.round(screen.right), Math.round(screen.bottom));
            }
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public enum SizeMode {
            /** The child takes the size of its bounds. */
            EXACT,
            /** The child takes the size it measures. */
            WRAP_CONTENT
        }

        public final PageRect bounds;
        public final SizeMode sizeMode;

        public LayoutParams() {
            this(new RectF(), SizeMode.EXACT);
        }

        public LayoutParams(RectF bounds, SizeMode sizeMode) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.bounds = new PageRect(bounds);
            this.sizeMode = sizeMode;
        }
    }
}
