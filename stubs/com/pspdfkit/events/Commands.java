// Stand-in for the PDF SDK's command events, which cannot be had here.
package com.pspdfkit.events;

import com.pspdfkit.annotations.Annotation;

public final class Commands {

    /** Asks the host to show the editor of an annotation. */
    public static final class ShowAnnotationEditor {
        public final Annotation annotation;
        public final boolean forceEditing;

        public ShowAnnotationEditor(Annotation annotation, boolean forceEditing) {
            this.annotation = annotation;
            this.forceEditing = forceEditing;
        }
    }
}
