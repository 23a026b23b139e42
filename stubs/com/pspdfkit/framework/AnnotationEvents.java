// Stand-in for the PDF SDK's annotation events, which cannot be had here.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public final class AnnotationEvents {

    private AnnotationEvents() {
    }

    public static AnnotationCreated createAnnotationEvent(Annotation annotation) {
        return new AnnotationCreated(annotation);
    }

    public static AnnotationUpdated createAnnotationUpdatedEvent(Annotation annotation) {
        return new AnnotationUpdated(annotation);
    }

    public static final class AnnotationCreated {
        public final Annotation annotation;

        AnnotationCreated(Annotation annotation) {
            this.annotation = annotation;
        }
    }

    public static final class AnnotationUpdated {
        public final Annotation annotation;

        AnnotationUpdated(Annotation annotation) {
            this.annotation = annotation;
        }
    }
}
