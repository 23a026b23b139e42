/*
 * Supplies the polygon-specific parts to BasePolyAnnotationTool: the POLYGON type and tool, and
 * options built from the tool context's current settings.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

/** Tool handler for creating polygon annotations.*/
public final class PolygonAnnotationTool extends BasePolyAnnotationTool {

    public PolygonAnnotationTool(@NonNull ToolContext toolContext) {
        super(toolContext);
    }

    @NonNull
    @Override
    public final AnnotationToolType getType() {
        return AnnotationToolType.POLYGON_ANNOTATIONS;
    }

    @NonNull
    @Override
    public final AnnotationTool getTool() {
        return AnnotationTool.POLYGON;
    }

    @NonNull
    @Override
    protected final PolyAnnotationOptions createOptions() {
        // Options are read from the tool context on each call; unlike the polyline options, no
        // line ends are passed.
        return new PolygonAnnotationOptions(toolContext.getColor(), toolContext.getFillColor(), toolContext.getThickness(), toolContext.getBorderStyle(), toolContext.getBorderDashArray());
    }
}
