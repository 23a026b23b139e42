// Stand-in for the PDF SDK's line end defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

import android.support.v4.util.Pair;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public interface AnnotationDefaultsLineEndTypeProvider extends AnnotationDefaultsProvider {
    Pair<LineEndType, LineEndType> getDefaultLineEnds();

    List<LineEndType> getAvailableLineEndTypes();
}
