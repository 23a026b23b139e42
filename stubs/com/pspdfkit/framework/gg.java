// Stand-in for the PDF SDK's main-thread assertion, which cannot be had here: it throws with the
// caller's message off the main thread.
package com.pspdfkit.framework;

import android.os.Looper;

public final class gg {

    private gg() {
    }

    public static void a(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
