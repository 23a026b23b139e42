// Stand-in for the PDF SDK's annotation editor dialog base, which cannot be had here: the editing
// context an editor works in, set by whoever shows it.
package com.pspdfkit.framework;

import android.support.v4.app.DialogFragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

public abstract class AnnotationEditorDialog extends DialogFragment {
    /** Set when the user asked to delete the annotation; read once the dialog is gone. */
    boolean deleteRequested;
    AnnotationDefaultsManager defaultsSource;
    AnnotationPreferencesManager annotationToolManager;
    PdfDocument document;
    PdfConfiguration configuration;
    PdfDocument documentPermissionsSource;

    public void setEditingContext(PdfDocument document, PdfConfiguration configuration, AnnotationDefaultsManager defaultsSource,
                                  AnnotationPreferencesManager annotationToolManager) {
        this.document = document;
        this.documentPermissionsSource = document;
        this.configuration = configuration;
        this.defaultsSource = defaultsSource;
        this.annotationToolManager = annotationToolManager;
    }

    public boolean isDeleteRequested() {
        return deleteRequested;
    }

    protected abstract void setAnnotation(Annotation annotation);

    public void onAnnotationUpdated(Annotation annotation) {
    }

    public void onAnnotationRemoved(Annotation annotation) {
    }
}
