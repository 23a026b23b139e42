// Stand-in for the PDF SDK's annotation property-change listener, which cannot be had here.
package com.pspdfkit.annotations;

public interface OnAnnotationPropertyChangeListener {
    void onAnnotationPropertyChanged(Annotation annotation, int property, Object oldValue, Object newValue);
}
