// Stand-in for the PDF SDK's annotation tool context, which cannot be had here: it keeps the
// registered tool handlers and the current colour, fill, thickness, border and line ends.
package com.pspdfkit.framework;

import android.content.Context;
import android.support.v4.util.Pair;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.events.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolContext {
    private final Context context;
    private final EventBus eventBus;
    private final AnnotationEditingHost fragment;
    private final List<ToolHandler> toolHandlers = new ArrayList<>();
    private String annotationCreator;
    private int color;
    private int fillColor;
    private float thickness = 1f;
    private BorderStyle borderStyle = BorderStyle.SOLID;
    private List<Integer> borderDashArray = Collections.emptyList();
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    public ToolContext(Context context, EventBus eventBus, AnnotationEditingHost fragment) {
        this.context = context;
        this.eventBus = eventBus;
        this.fragment = fragment;
    }

    public Context getContext() {
        return context;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public AnnotationEditingHost getFragment() {
        return fragment;
    }

    public void addToolHandler(ToolHandler handler) {
        if (!toolHandlers.contains(handler)) toolHandlers.add(handler);
    }

    public void removeToolHandler(ToolHandler handler) {
        toolHandlers.remove(handler);
    }

    public List<ToolHandler> getToolHandlers() {
        return Collections.unmodifiableList(toolHandlers);
    }

    public void setAnnotationCreator(String annotationCreator) {
        this.annotationCreator = annotationCreator;
    }

    /** Marks a new annotation as made by this document's user. */
    public void prepareAnnotation(Annotation annotation) {
        annotation.setCreator(annotationCreator);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public List<Integer> getBorderDashArray() {
        return borderDashArray;
    }

    public void setBorderStyle(BorderStyle borderStyle, List<Integer> borderDashArray) {
        this.borderStyle = borderStyle;
        this.borderDashArray = borderDashArray;
    }

    public Pair<LineEndType, LineEndType> getLineEnds() {
        return lineEnds;
    }

    public void setLineEnds(Pair<LineEndType, LineEndType> lineEnds) {
        this.lineEnds = lineEnds;
    }
}
