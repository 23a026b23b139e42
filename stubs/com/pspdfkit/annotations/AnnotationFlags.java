// Stand-in for the PDF SDK's annotation flags (the PDF annotation flags), which cannot be had here.
package com.pspdfkit.annotations;

public enum AnnotationFlags {
    HIDDEN,
    READONLY,
    LOCKED,
    LOCKEDCONTENTS
}
