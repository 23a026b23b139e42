// Stand-in for the PDF SDK's annotation presenter interface, which cannot be had here.
package com.pspdfkit.framework;

import android.view.View;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationPresenter<T extends Annotation> {

    interface ReadyListener<T extends Annotation> {
        void onReady(AnnotationPresenter<T> presenter);
    }

    View getView();

    void addReadyListener(ReadyListener<T> listener);

    void setAnnotation(T annotation);

    T getAnnotation();

    int getApproximateMemoryUsage();
}
