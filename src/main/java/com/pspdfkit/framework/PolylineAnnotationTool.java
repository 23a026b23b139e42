/*
 * Supplies the polyline-specific parts to BasePolyAnnotationTool: the POLYLINE type and tool, and
 * options that also carry line ends. Because of those line ends, it also widens the check for
 * changed options.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

/** Tool handler for creating polyline annotations. */
public final class PolylineAnnotationTool extends BasePolyAnnotationTool {

    public PolylineAnnotationTool(@NonNull ToolContext toolContext) {
        super(toolContext);
    }

    @Override
    protected final boolean hasOptionsChanged() {
        // Also reports a change when no options exist yet, or when the stored line ends differ
        // from the tool context's; the null test runs first, so the cast and getLineEnds only run
        // on existing options.
        return super.hasOptionsChanged() || options == null || !((PolylineAnnotationOptions) options).getLineEnds().equals(toolContext.getLineEnds());
    }

    @NonNull
    @Override
    public final AnnotationToolType getType() {
        return AnnotationToolType.POLYLINE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public final AnnotationTool getTool() {
        return AnnotationTool.POLYLINE;
    }

    @NonNull
    @Override
    protected final PolyAnnotationOptions createOptions() {
        // Same settings as polygon options, plus the tool context's current line ends.
        return new PolylineAnnotationOptions(toolContext.getColor(), toolContext.getFillColor(), toolContext.getThickness(), toolContext.getBorderStyle(), toolContext.getBorderDashArray(), toolContext.getLineEnds());
    }
}
