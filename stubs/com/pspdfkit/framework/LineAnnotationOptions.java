// Stand-in for the PDF SDK's line drawing options, which cannot be had here: a plain value.
package com.pspdfkit.framework;

import android.support.v4.util.Pair;

import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public class LineAnnotationOptions extends AnnotationOptions {
    public final Pair<LineEndType, LineEndType> lineEnds;

    public LineAnnotationOptions(int color, int fillColor, float thickness, BorderStyle borderStyle, List<Integer> dashArray,
                                 Pair<LineEndType, LineEndType> lineEnds) {
        super(color, fillColor, thickness, borderStyle, dashArray);
        this.lineEnds = lineEnds;
    }
}
