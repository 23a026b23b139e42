// Stand-in for the PDF SDK's thickness defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsThicknessProvider extends AnnotationDefaultsProvider {
    float getMinThickness();

    float getMaxThickness();

    float getDefaultThickness();
}
