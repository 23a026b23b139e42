// Stand-in for the PDF SDK's annotation property enum, which cannot be had here.
package com.pspdfkit.annotations.defaults;

public enum AnnotationProperty {
    COLOR,
    FILL_COLOR,
    TEXT_SIZE,
    THICKNESS,
    ANNOTATION_NOTE,
    BORDER_STYLE,
    LINE_ENDS,
    LINE_ENDS_FILL_COLOR
}
