// Stand-in for the PDF SDK's polygon drawing options, which cannot be had here: a plain value.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.BorderStyle;

import java.util.List;

public class PolygonAnnotationOptions extends PolyAnnotationOptions {

    public PolygonAnnotationOptions(int color, int fillColor, float thickness, BorderStyle borderStyle, List<Integer> dashArray) {
        super(color, fillColor, thickness, borderStyle, dashArray);
    }
}
