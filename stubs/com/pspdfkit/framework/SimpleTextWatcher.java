// Stand-in for the PDF SDK's text watcher adapter, which cannot be had here. It declares nothing
// beyond the watcher's callbacks, so an anonymous subclass reads its outer members unshadowed.
package com.pspdfkit.framework;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
