// Stand-in for the PDF SDK's logger, which cannot be had here: it writes to the Android log.
package com.pspdfkit.framework;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(int priority, String tag, Throwable throwable, String message, Object... args) {
        Log.println(priority, tag, String.format(message, args) + '\n' + Log.getStackTraceString(throwable));
    }

    public static void log(int priority, String tag, String message, Object... args) {
        Log.println(priority, tag, String.format(message, args));
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
