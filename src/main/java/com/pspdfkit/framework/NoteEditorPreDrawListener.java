/*
 * Once the picker layout has been measured at full height, starts the editor's expand animation
 * from 0 up to that height.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.view.ViewTreeObserver;

/* package */final class NoteEditorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final NoteAnnotationEditor editor;

    /* package */NoteEditorPreDrawListener(NoteAnnotationEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onPreDraw() {
        editor.animateHeight(editor.pickersLayout, View.VISIBLE, 0, editor.pickersLayout.getHeight());
        // Returning false cancels this draw pass, so the pickers are not drawn at full height
        // before the animation starts.
        return false;
    }
}
