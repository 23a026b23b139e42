// Stand-in for the PDF SDK's text size defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsTextSizeProvider extends AnnotationDefaultsProvider {
    float getMinTextSize();

    float getMaxTextSize();

    float getDefaultTextSize();
}
