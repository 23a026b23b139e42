/*
 * Raises the views of emitted annotations to the front, but only for annotations the manager's
 * layer handles and that have an attached presenter.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

import io.reactivex.functions.Consumer;

import java.util.List;

final class AnnotationFrontConsumer implements Consumer {
    final PageAnnotationManager manager;

    AnnotationFrontConsumer(PageAnnotationManager annotationManager) {
        manager = annotationManager;
    }

    @Override
    public final void accept(@NonNull Object o) throws Exception {
        // The emitted item must be a list of annotations, or the cast throws ClassCastException.
        for (Annotation annotation : (List<Annotation>) o) {
            // Move the view to the front.
            if (manager.isHandledByLayer(annotation)) {
                AnnotationPresenter presenter = manager.annotationLayer.getPresenter(annotation);
                if (presenter != null) presenter.getView().bringToFront();
            }
        }
    }
}
