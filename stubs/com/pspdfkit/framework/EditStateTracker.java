// Stand-in for the PDF SDK's edit state tracker, which cannot be had here: only its listener type
// is used.
package com.pspdfkit.framework;

public interface EditStateTracker {

    interface EditStateListener {
        /** Returns the edit state the listener takes on when asked for the given one. */
        boolean acceptState(boolean state);
    }
}
