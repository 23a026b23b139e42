// Stand-in for the PDF SDK's note icon defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsNoteIconProvider extends AnnotationDefaultsProvider {
    String[] getAvailableIconNames();

    String getDefaultIconName();
}
