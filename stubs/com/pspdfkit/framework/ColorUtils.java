// Stand-in for the PDF SDK's colour helpers, which cannot be had here: readable text on a colour,
// and the darker toolbar and lighter picker shades of it.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;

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
}
