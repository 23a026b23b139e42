// Stand-in for the PDF SDK's completable callback, which cannot be had here. It declares nothing
// beyond the observer's callbacks, so an anonymous subclass reads its outer members unshadowed.
package com.pspdfkit.framework;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public abstract class CompletableCallback implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }
}
