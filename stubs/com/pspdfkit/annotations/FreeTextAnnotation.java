// Stand-in for the PDF SDK's free-text annotation, which cannot be had here: it keeps its text
// size, fill colour and border width.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class FreeTextAnnotation extends Annotation {
    private float textSize;
    private int fillColor;
    private float borderWidth;

    public FreeTextAnnotation(int pageIndex, RectF boundingBox, String contents) {
        super(AnnotationType.FREETEXT, pageIndex);
        setBoundingBox(boundingBox);
        setContents(contents);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        float old = this.textSize;
        this.textSize = textSize;
        propertyChanged(PROPERTY_TEXT_SIZE, old, textSize);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }
}
