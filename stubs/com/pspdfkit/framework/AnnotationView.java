// Stand-in for the PDF SDK's editable annotation view base, which cannot be had here: a text field
// that keeps the page-to-view matrix it is given and places itself by its page bounds.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.EditText;

public abstract class AnnotationView extends EditText {
    private final Matrix pdfToViewMatrix = new Matrix();

    public AnnotationView(Context context) {
        super(context);
        setFocusable(false);
    }

    protected abstract RectF getBoundingBox();

    public abstract void updateBounds();

    public abstract void applyStyle();

    public void applyTransform(Matrix pdfToView, float viewToPdf) {
        pdfToViewMatrix.set(pdfToView);
        if (getLayoutParams() instanceof ViewLayout.LayoutParams) {
            ((ViewLayout.LayoutParams) getLayoutParams()).bounds.updateScreenRect(pdfToView);
            requestLayout();
        }
    }

    public Matrix getPdfToViewMatrix() {
        return pdfToViewMatrix;
    }

    public void startTextEditing() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        setSelection(getText().length());
    }

    public void stopTextEditing() {
        clearFocus();
        setFocusable(false);
    }

    /** Makes the view ready to be pooled. */
    public void reset() {
        stopTextEditing();
        pdfToViewMatrix.reset();
    }
}
