// Stand-in for the PDF SDK's line end types (the PDF line ending styles), which cannot be had here.
package com.pspdfkit.annotations;

public enum LineEndType {
    NONE,
    SQUARE,
    CIRCLE,
    DIAMOND,
    OPEN_ARROW,
    CLOSED_ARROW,
    BUTT,
    REVERSE_OPEN_ARROW,
    REVERSE_CLOSED_ARROW,
    SLASH
}
