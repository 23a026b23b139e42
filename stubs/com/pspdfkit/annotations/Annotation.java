// Stand-in for the PDF SDK's annotation model, which cannot be had here: an annotation keeps its
// page, colour, contents, subject, creator, bounding box, flags and alpha, and tells its property
// listeners of each change.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps an annotation's properties in plain Java fields. setColor, setContents, setBoundingBox and
 * subclass setters that call propertyChanged mark the annotation modified and notify the listeners
 * held by its Internal object. synchronizeToNativeObjectIfAttached, once the annotation is
 * attached, only clears that flag. This is unlike the PDF SDK, where annotations are backed by
 * native document objects and synchronizing writes the pending changes into them.
 */
public class Annotation {

    public static final int PROPERTY_COLOR = 1;
    public static final int PROPERTY_BOUNDING_BOX = 2;
    public static final int PROPERTY_CONTENTS = 3;
    public static final int PROPERTY_ICON_NAME = 4;
    public static final int PROPERTY_RECTS = 5;
    public static final int PROPERTY_TEXT_SIZE = 6;

    private final AnnotationType type;
    private final int pageIndex;
    private final RectF boundingBox = new RectF();
    private final Internal internal = new Internal();
    private EnumSet<AnnotationFlags> flags = EnumSet.noneOf(AnnotationFlags.class);
    private int color;
    private float alpha = 1f;
    private String contents;
    private String subject;
    private String creator;
    private Object appearanceStreamGenerator;
    private boolean attached;
    private boolean modified;

    public Annotation(AnnotationType type, int pageIndex) {
        this.type = type;
        this.pageIndex = pageIndex;
    }

    public AnnotationType getType() {
        return type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        int old = this.color;
        this.color = color;
        propertyChanged(PROPERTY_COLOR, old, color);
    }

    public float getAlpha() {
        return alpha;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        String old = this.contents;
        this.contents = contents;
        propertyChanged(PROPERTY_CONTENTS, old, contents);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /** A copy: callers may sort or change it freely. */
    public RectF getBoundingBox() {
        return new RectF(boundingBox);
    }

    public void setBoundingBox(RectF boundingBox) {
        RectF old = getBoundingBox();
        this.boundingBox.set(boundingBox);
        propertyChanged(PROPERTY_BOUNDING_BOX, old, getBoundingBox());
    }

    public boolean hasFlag(AnnotationFlags flag) {
        return flags.contains(flag);
    }

    public void setFlags(EnumSet<AnnotationFlags> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    public Object getAppearanceStreamGenerator() {
        return appearanceStreamGenerator;
    }

    public void setAppearanceStreamGenerator(Object appearanceStreamGenerator) {
        this.appearanceStreamGenerator = appearanceStreamGenerator;
    }

    /** True once a document's annotation provider holds the annotation. */
    public boolean isAttached() {
        return attached;
    }

    /** True while a change has not been synchronized into the attached document. */
    public boolean isModified() {
        return modified;
    }

    public Internal getInternal() {
        return internal;
    }

    protected final void propertyChanged(int property, Object oldValue, Object newValue) {
        modified = true;
        for (OnAnnotationPropertyChangeListener listener : internal.listeners) {
            listener.onAnnotationPropertyChanged(this, property, oldValue, newValue);
        }
    }

    /** The document-facing side of an annotation. */
    public final class Internal {
        final List<OnAnnotationPropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

        public void setAttached(boolean attached) {
            Annotation.this.attached = attached;
        }

        public void synchronizeToNativeObjectIfAttached() {
            if (attached) modified = false;
        }

        public void addOnAnnotationPropertyChangeListener(OnAnnotationPropertyChangeListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        public void removeOnAnnotationPropertyChangeListener(OnAnnotationPropertyChangeListener listener) {
            listeners.remove(listener);
        }
    }
}
