/*
 * Lists the kinds of tool a page can be switched to. Each handler reports one through getType, for
 * example NOTE_ANNOTATIONS for the note tool and NONE_ANNOTATIONS for the no-tool handler.
 */
package com.pspdfkit.framework;

/** Enum containing drawable annotation types supported by page editing. */
public enum AnnotationToolType {
    INK_ANNOTATIONS,
    NOTE_ANNOTATIONS,
    FREETEXT_ANNOTATIONS,
    HIGHLIGHT_ANNOTATIONS,
    SQUIGGLY_ANNOTATIONS,
    UNDERLINE_ANNOTATIONS,
    SIGNATURE_ANNOTATIONS,
    STRIKEOUT_ANNOTATIONS,
    STAMP_ANNOTATIONS,
    IMAGE_ANNOTATIONS,
    CAMERA_ANNOTATIONS,

    LINE_ANNOTATIONS,
    SQUARE_ANNOTATIONS,
    CIRCLE_ANNOTATIONS,

    POLYGON_ANNOTATIONS,
    POLYLINE_ANNOTATIONS,

    NONE_ANNOTATIONS,

    ERASER_ANNOTATIONS,
    TEXT_SELECTION
}
