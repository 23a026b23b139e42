// Stand-in for the PDF SDK's main-thread assertion, which cannot be had here: it throws with the
// caller's message off the main thread.
package com.pspdfkit.framework;

import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void ensureMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
