// Stand-in for the PDF SDK's layer completion, which cannot be had here: it completes once every
// presenter on the layer reports ready.
package com.pspdfkit.framework;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;

public class AnnotationLayerCompletion implements CompletableOnSubscribe {
    private final AnnotationLayer layer;

    public AnnotationLayerCompletion(AnnotationLayer layer) {
        this.layer = layer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(final CompletableEmitter emitter) {
        PresenterReadyTracker tracker = new PresenterReadyTracker();
        for (AnnotationPresenter presenter : new ArrayList<>(layer.presenters.values())) {
            tracker.add(presenter);
        }
        tracker.callOnReady(emitter::onComplete);
    }
}
