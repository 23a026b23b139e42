// Stand-in for the PDF SDK's common annotation defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

import java.util.EnumSet;

public interface AnnotationDefaultsProvider {
    EnumSet<AnnotationProperty> getSupportedProperties();

    boolean forceDefaults();
}
