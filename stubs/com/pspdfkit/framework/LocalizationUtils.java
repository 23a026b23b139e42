// Stand-in for the PDF SDK's localization helper, which cannot be had here: the app's string
// resource, formatted when arguments are given.
package com.pspdfkit.framework;

import android.content.Context;

public final class LocalizationUtils {

    private LocalizationUtils() {
    }

    public static String getString(Context context, int resId, Object[] formatArgs) {
        return formatArgs == null ? context.getString(resId) : context.getString(resId, formatArgs);
    }
}
