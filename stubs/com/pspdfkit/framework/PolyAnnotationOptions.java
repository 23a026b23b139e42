// Stand-in for the PDF SDK's polygon and polyline drawing options, which cannot be had here.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.BorderStyle;

import java.util.List;

public class PolyAnnotationOptions extends AnnotationOptions {

    public PolyAnnotationOptions(int color, int fillColor, float thickness, BorderStyle borderStyle, List<Integer> dashArray) {
        super(color, fillColor, thickness, borderStyle, dashArray);
    }
}
