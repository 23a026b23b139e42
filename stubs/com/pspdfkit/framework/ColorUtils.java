// Stand-in for the PDF SDK's colour helpers, which cannot be had here: readable text on a colour,
// the darker toolbar and lighter picker shades of it, grayscale and inverted colours, and tinting a
// text field's cursor and selection handles.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getTextColor(Context context, int background) {
        return android.support.v4.graphics.ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    public static int getToolbarBackground(int color) {
        return android.support.v4.graphics.ColorUtils.blendARGB(color, Color.BLACK, 0.2f);
    }

    public static int getPickerBackground(int color) {
        return android.support.v4.graphics.ColorUtils.blendARGB(color, Color.WHITE, 0.3f);
    }

    public static int adjustColor(int color, boolean toGrayscale, boolean invert) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (toGrayscale) {
            red = green = blue = Math.round(0.299f * red + 0.587f * green + 0.114f * blue);
        }
        if (invert) {
            red = 255 - red;
            green = 255 - green;
            blue = 255 - blue;
        }
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(ViewDrawableUtils.dpToPx(editText.getContext(), 2), 0);
            editText.setTextCursorDrawable(cursor);
        }
    }

    public static void setHandleColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable handle = editText.getTextSelectHandle();
            if (handle == null) return;
            handle = handle.mutate();
            handle.setTint(color);
            editText.setTextSelectHandle(handle);
        }
    }
}
