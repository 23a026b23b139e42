/*
 * Runs when the 300 ms typing timer fires: it clears the editor's pending timer reference and
 * releases its highlighter, so the next keystroke starts a new one.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

/* package */ final class NoteEditorDelayConsumer implements Consumer {

    final NoteAnnotationEditor editor;

    /* package */NoteEditorDelayConsumer(NoteAnnotationEditor editor) {
        this.editor = editor;
    }

    @Override public void accept(Object o) throws Exception {
        editor.highlightReleaseTimer = null;

        // Release the highlighting of the markup.
        if (editor.highlighter != null) {
            editor.highlighter.release();
            editor.highlighter = null;
        }
    }
}
