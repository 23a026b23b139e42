// Stand-in for the PDF SDK's annotation tool enum, which cannot be had here: each tool names the
// annotation type it creates.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

public enum AnnotationTool {
    NONE(null),
    NOTE(AnnotationType.NOTE),
    FREETEXT(AnnotationType.FREETEXT),
    HIGHLIGHT(AnnotationType.HIGHLIGHT),
    STRIKEOUT(AnnotationType.STRIKEOUT),
    UNDERLINE(AnnotationType.UNDERLINE),
    SQUIGGLY(AnnotationType.SQUIGGLY),
    INK(AnnotationType.INK),
    LINE(AnnotationType.LINE),
    SQUARE(AnnotationType.SQUARE),
    CIRCLE(AnnotationType.CIRCLE),
    POLYGON(AnnotationType.POLYGON),
    POLYLINE(AnnotationType.POLYLINE);

    private final AnnotationType type;

    AnnotationTool(AnnotationType type) {
        this.type = type;
    }

    /** NONE for a type no tool creates. */
    public static AnnotationTool fromAnnotationType(AnnotationType type) {
        for (AnnotationTool tool : values()) {
            if (tool.type == type) return tool;
        }
        return NONE;
    }

    /** Null for NONE. */
    public AnnotationType toAnnotationType() {
        return type;
    }
}
