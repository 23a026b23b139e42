// Stand-in for the PDF SDK's view and drawable helpers, which cannot be had here.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

public final class ViewDrawableUtils {

    private ViewDrawableUtils() {
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static Drawable tintDrawable(Context context, int drawableRes, int color) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableRes), color);
    }

    /** Runs the listener once, at the view's next pre-draw pass (after its layout). */
    public static void runWithViewsPostLayout(final View view, final ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return listener.onPreDraw();
            }
        });
    }

    public static void setViewBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }

    public static boolean isWithinTapSlop(Context context, int x1, int y1, int x2, int y2) {
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        int dx = x2 - x1;
        int dy = y2 - y1;
        return dx * dx + dy * dy <= slop * slop;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
