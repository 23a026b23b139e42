// Stand-in for the PDF SDK's preview defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsPreviewProvider extends AnnotationDefaultsProvider {
    boolean isPreviewEnabled();
}
