// Stand-in for the PDF SDK's shape drawing options, which cannot be had here: a plain value.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.BorderStyle;

import java.util.List;

public class AnnotationOptions {
    public final int color;
    public final int fillColor;
    public final float thickness;
    public final BorderStyle borderStyle;
    public final List<Integer> dashArray;

    public AnnotationOptions(int color, int fillColor, float thickness, BorderStyle borderStyle, List<Integer> dashArray) {
        this.color = color;
        this.fillColor = fillColor;
        this.thickness = thickness;
        this.borderStyle = borderStyle;
        this.dashArray = dashArray;
    }

    /** True when the tool context holds other values than these options. */
    boolean differsFrom(ToolContext toolContext) {
        return color != toolContext.getColor() || fillColor != toolContext.getFillColor() || thickness != toolContext.getThickness()
                || borderStyle != toolContext.getBorderStyle() || !dashArray.equals(toolContext.getBorderDashArray());
    }
}
