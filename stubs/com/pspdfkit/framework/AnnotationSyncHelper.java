// Stand-in for the PDF SDK's annotation sync helper, which cannot be had here: only an annotation
// the document holds has a page rendering whose drawing can be kept.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public final class AnnotationSyncHelper {

    private AnnotationSyncHelper() {
    }

    public static boolean supportsDrawCache(Annotation annotation) {
        return annotation.isAttached();
    }
}
