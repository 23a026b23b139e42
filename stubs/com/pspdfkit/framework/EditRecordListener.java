// Stand-in for the PDF SDK's edit record listener, which cannot be had here.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public interface EditRecordListener {
    /** An editing session changed these annotation properties (Annotation.PROPERTY_* codes). */
    void onEditRecorded(Annotation annotation, java.util.Set<Integer> changedProperties);
}
