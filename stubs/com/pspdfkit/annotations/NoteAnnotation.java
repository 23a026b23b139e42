// Stand-in for the PDF SDK's note annotation, which cannot be had here: a note keeps its icon name.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class NoteAnnotation extends Annotation {
    private String iconName;

    public NoteAnnotation(int pageIndex, RectF boundingBox, String contents, String iconName) {
        super(AnnotationType.NOTE, pageIndex);
        setBoundingBox(boundingBox);
        setContents(contents);
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        String old = this.iconName;
        this.iconName = iconName;
        propertyChanged(PROPERTY_ICON_NAME, old, iconName);
    }
}
