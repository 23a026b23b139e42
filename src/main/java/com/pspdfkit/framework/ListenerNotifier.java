/*
 * Collects ready listeners for one presenter and calls each with that presenter when
 * notifyListeners runs, then empties the list, so every registration fires at most once.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

public final class ListenerNotifier<T extends Annotation> {

    @NonNull private final AnnotationPresenter<T> presenter;
    @NonNull final ListenerList<AnnotationPresenter.ReadyListener<T>> listeners = new ListenerList<>();

    public ListenerNotifier(@NonNull AnnotationPresenter<T> presenter) {
        this.presenter = presenter;
    }

    public final void addListener(@NonNull AnnotationPresenter.ReadyListener<T> listener) {
        listeners.add(listener);
    }

    public final void notifyListeners() {
        for(AnnotationPresenter.ReadyListener<T> listener : listeners) {
            listener.onReady(presenter);
        }
        // Clearing after the loop keeps listeners from firing again on a later notification.
        listeners.clear();
    }

}
