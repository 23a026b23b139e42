// Stand-in for the PDF SDK's polyline drawing options, which cannot be had here: a plain value.
package com.pspdfkit.framework;

import android.support.v4.util.Pair;

import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public class PolylineAnnotationOptions extends PolyAnnotationOptions {
    private final Pair<LineEndType, LineEndType> lineEnds;

    public PolylineAnnotationOptions(int color, int fillColor, float thickness, BorderStyle borderStyle, List<Integer> dashArray,
                                     Pair<LineEndType, LineEndType> lineEnds) {
        super(color, fillColor, thickness, borderStyle, dashArray);
        this.lineEnds = lineEnds;
    }

    public Pair<LineEndType, LineEndType> getLineEnds() {
        return lineEnds;
    }
}
