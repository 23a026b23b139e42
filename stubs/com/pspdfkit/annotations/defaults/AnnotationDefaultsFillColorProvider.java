// Stand-in for the PDF SDK's fill colour defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsFillColorProvider extends AnnotationDefaultsProvider {
    int getDefaultFillColor();

    int[] getAvailableFillColors();
}
