/*
 * A presenter that stands for several annotations, exposed as a non-null list.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

import java.util.List;

public interface AnnotationGroup<T extends Annotation> extends AnnotationPresenter<T> {

    @NonNull
    List<T> getAnnotations();

}
