// Stand-in for the PDF SDK's colour defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsColorProvider extends AnnotationDefaultsProvider {
    int getDefaultColor();

    int[] getAvailableColors();
}
