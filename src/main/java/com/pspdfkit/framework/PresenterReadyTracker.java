/*
 * Waits until every added presenter is ready and then runs one callback. add registers a presenter
 * together with a ready listener that removes it again; callOnReady stores the callback and runs
 * it at once if nothing is pending, otherwise the last presenter to become ready runs it. add is
 * rejected while a callback is pending.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PresenterReadyTracker {

    public interface OnReadyCallback {
        void onReady();
    }

    /**
     * Presenters still waiting to become ready.
     */
    @NonNull final Set<AnnotationPresenter> presenters = Collections.synchronizedSet(new HashSet<AnnotationPresenter>());
    @Nullable OnReadyCallback readyCallback;

    public final <T extends Annotation> void add(@NonNull AnnotationPresenter<T> presenter) {
        if(readyCallback != null) {
            throw new IllegalStateException("Calling add() not allowed after callOnReady().");
        }
        presenters.add(presenter);
        presenter.addReadyListener(new AnnotationPresenter.ReadyListener<T>() {
            @Override
            public final void onReady(@NonNull AnnotationPresenter<T> presenter) {
                presenters.remove(presenter);
                // With two presenters added and callOnReady called, the first ready event leaves
                // one pending; the second empties the set and runs the callback.
                if(readyCallback != null && presenters.isEmpty()) {
                    readyCallback.onReady();
                    // Cleared so the callback runs only once.
                    readyCallback = null;
                }
            }
        });
    }

    public final void callOnReady(@NonNull OnReadyCallback callback) {
        readyCallback = callback;
        // With nothing pending, the callback runs immediately.
        if(presenters.isEmpty()) {
            readyCallback.onReady();
            readyCallback = null;
        }
    }
}
