/*
 * Supplies the line-specific parts to BaseLineAnnotationTool: the LINE type and tool, and options
 * built from the tool context's current settings.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

/** Tool handler for creating line annotations. */
public final class LineAnnotationTool extends BaseLineAnnotationTool {

    public LineAnnotationTool(@NonNull final ToolContext toolContext) {
        super(toolContext);
    }

    @NonNull
    @Override
    public final AnnotationToolType getType() {
        return AnnotationToolType.LINE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public final AnnotationTool getTool() {
        return AnnotationTool.LINE;
    }

    @NonNull
    @Override
    protected final AnnotationOptions createOptions() {
        // Color, fill color, thickness, border style, dash array and line ends are read from the
        // tool context each time this is called.
        return new LineAnnotationOptions(toolContext.getColor(), toolContext.getFillColor(), toolContext.getThickness(), toolContext.getBorderStyle(), toolContext.getBorderDashArray(), toolContext.getLineEnds());
    }
}
