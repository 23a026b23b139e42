// Stand-in for the PDF SDK's text markup annotation (highlight, strikeout, underline, squiggly),
// which cannot be had here: it keeps the rects it covers, and its bounding box is their union.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class TextMarkupAnnotation extends Annotation {
    private List<RectF> rects;

    public TextMarkupAnnotation(AnnotationType type, int pageIndex, List<RectF> rects) {
        super(type, pageIndex);
        if (rects != null) setRects(rects);
    }

    /** Null while no rects were ever given. */
    public List<RectF> getRects() {
        return rects == null ? null : new ArrayList<>(rects);
    }

    public void setRects(List<RectF> rects) {
        List<RectF> old = this.rects;
        this.rects = new ArrayList<>(rects);
        RectF union = new RectF();
        for (RectF rect : rects) {
            RectF sorted = new RectF(rect);
            sorted.sort();
            union.union(sorted);
        }
        // Page coordinates: top above bottom.
        setBoundingBox(new RectF(union.left, union.bottom, union.right, union.top));
        propertyChanged(PROPERTY_RECTS, old, getRects());
    }
}
