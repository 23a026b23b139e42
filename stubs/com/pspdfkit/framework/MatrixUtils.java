// Stand-in for the PDF SDK's matrix helpers, which cannot be had here: scales between page and
// view units, and maps view rects back to the page with the inverse of the page-to-view matrix.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class MatrixUtils {

    private MatrixUtils() {
    }

    public static float toViewScale(float pdfValue, Matrix pdfToView) {
        return pdfValue * pdfToView.mapRadius(1f);
    }

    public static float toPdfScale(float viewValue, Matrix pdfToView) {
        return viewValue / pdfToView.mapRadius(1f);
    }

    /** Maps the view rect src to page coordinates into dst. */
    public static void mapRect(RectF src, RectF dst, Matrix pdfToView) {
        Matrix viewToPdf = new Matrix();
        pdfToView.invert(viewToPdf);
        viewToPdf.mapRect(dst, src);
    }

    public static void mapRectInPlace(RectF rect, Matrix pdfToView) {
        mapRect(new RectF(rect), rect, pdfToView);
    }
}
