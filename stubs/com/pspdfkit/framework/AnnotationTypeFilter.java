// Stand-in for the PDF SDK's annotation type filter, which cannot be had here: the types the
// configuration leaves out.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;

import java.util.EnumSet;

public final class AnnotationTypeFilter {

    private AnnotationTypeFilter() {
    }

    public static EnumSet<AnnotationType> getExcludedTypes(PdfConfiguration configuration) {
        return configuration.getExcludedAnnotationTypes();
    }
}
