// Stand-in for the PDF SDK's annotation type enum, which cannot be had here.
package com.pspdfkit.annotations;

public enum AnnotationType {
    NOTE,
    HIGHLIGHT,
    STRIKEOUT,
    UNDERLINE,
    SQUIGGLY,
    FREETEXT,
    INK,
    LINE,
    SQUARE,
    CIRCLE,
    POLYGON,
    POLYLINE,
    STAMP,
    LINK
}
