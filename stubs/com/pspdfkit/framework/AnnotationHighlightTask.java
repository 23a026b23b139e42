// Stand-in for the PDF SDK's annotation editing session, which cannot be had here: from start() on
// it records which properties of its annotation change; finish() posts an update event for a
// changed annotation, stop() reports the changes to the edit recorder, release() just ends it.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.OnAnnotationPropertyChangeListener;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.events.EventBus;

import java.util.Set;
import java.util.TreeSet;

public final class AnnotationHighlightTask implements OnAnnotationPropertyChangeListener {
    private final Annotation annotation;
    private final EventBus eventBus;
    private final EditRecordListener recordListener;
    private final Set<Integer> changedProperties = new TreeSet<>();

    private AnnotationHighlightTask(Annotation annotation, EventBus eventBus, EditRecordListener recordListener) {
        this.annotation = annotation;
        this.eventBus = eventBus;
        this.recordListener = recordListener;
    }

    public static AnnotationHighlightTask create(Annotation annotation, EventBus eventBus) {
        return new AnnotationHighlightTask(annotation, eventBus, null);
    }

    public static AnnotationHighlightTask create(FreeTextAnnotation annotation, EditRecordListener recordListener) {
        return new AnnotationHighlightTask(annotation, null, recordListener);
    }

    public static AnnotationHighlightTask create(Annotation annotation, PdfDocument document) {
        return new AnnotationHighlightTask(annotation, null, null);
    }

    public void start() {
        changedProperties.clear();
        annotation.getInternal().addOnAnnotationPropertyChangeListener(this);
    }

    public void finish() {
        release();
        if (eventBus != null && !changedProperties.isEmpty()) eventBus.post(AnnotationEvents.createAnnotationUpdatedEvent(annotation));
    }

    public void stop() {
        release();
        if (recordListener != null && !changedProperties.isEmpty()) recordListener.onEditRecorded(annotation, new TreeSet<>(changedProperties));
    }

    public void release() {
        annotation.getInternal().removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public void onAnnotationPropertyChanged(Annotation annotation, int property, Object oldValue, Object newValue) {
        changedProperties.add(property);
    }
}
