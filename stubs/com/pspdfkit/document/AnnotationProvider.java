// Stand-in for the PDF SDK's annotation provider, which cannot be had here: it keeps the
// annotations added to each page and gives them back.
package com.pspdfkit.document;

import com.pspdfkit.annotations.Annotation;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationProvider {
    private final Map<Integer, List<Annotation>> annotationsByPage = new HashMap<>();

    /** Emits a snapshot of the page's annotations, on the subscribing thread. */
    public Observable<List<Annotation>> getAnnotationsAsync(final int pageIndex) {
        return Observable.fromCallable(() -> getAnnotations(pageIndex));
    }

    public synchronized List<Annotation> getAnnotations(int pageIndex) {
        List<Annotation> annotations = annotationsByPage.get(pageIndex);
        return annotations == null ? new ArrayList<Annotation>() : new ArrayList<>(annotations);
    }

    public Completable addAnnotationToPageAsync(final Annotation annotation) {
        return Completable.fromAction(() -> addAnnotationToPage(annotation));
    }

    private synchronized void addAnnotationToPage(Annotation annotation) {
        List<Annotation> annotations = annotationsByPage.get(annotation.getPageIndex());
        if (annotations == null) {
            annotations = new ArrayList<>();
            annotationsByPage.put(annotation.getPageIndex(), annotations);
        }
        if (!annotations.contains(annotation)) annotations.add(annotation);
        annotation.getInternal().setAttached(true);
        annotation.getInternal().synchronizeToNativeObjectIfAttached();
    }
}
