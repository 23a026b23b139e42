// Stand-in for the PDF SDK's document fragment as the tools see it, which cannot be had here: it
// holds the annotation preferences and the annotation being edited.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public class AnnotationEditingHost {
    private final AnnotationPreferencesManager annotationPreferences;
    private Annotation editedAnnotation;

    public AnnotationEditingHost(AnnotationPreferencesManager annotationPreferences) {
        this.annotationPreferences = annotationPreferences;
    }

    public AnnotationPreferencesManager getAnnotationPreferences() {
        return annotationPreferences;
    }

    public void enterAnnotationEditingMode(Annotation annotation) {
        editedAnnotation = annotation;
    }

    public Annotation getEditedAnnotation() {
        return editedAnnotation;
    }
}
