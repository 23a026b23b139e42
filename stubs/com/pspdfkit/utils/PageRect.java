// Stand-in for the PDF SDK's page rect, which cannot be had here: a rect in page coordinates and
// the same rect on screen, mapped with the page-to-view matrix given.
package com.pspdfkit.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class PageRect implements Comparable<PageRect> {
    private final RectF pageRect = new RectF();
    private final RectF screenRect = new RectF();

    public PageRect() {
    }

    public PageRect(RectF pageRect) {
        set(pageRect);
    }

    public void set(RectF pageRect) {
        this.pageRect.set(pageRect);
    }

    public RectF getPageRect() {
        return pageRect;
    }

    /** The live screen rect. */
    public RectF getScreenRect() {
        return screenRect;
    }

    public void updateScreenRect(Matrix pdfToView) {
        pdfToView.mapRect(screenRect, pageRect);
    }

    /** Reading order on the page: higher first (page y grows upwards), then left to right. */
    @Override
    public int compareTo(PageRect other) {
        int vertical = Float.compare(Math.max(other.pageRect.top, other.pageRect.bottom), Math.max(pageRect.top, pageRect.bottom));
        return vertical != 0 ? vertical : Float.compare(Math.min(pageRect.left, pageRect.right), Math.min(other.pageRect.left, other.pageRect.right));
    }
}
