/*
 * Extends the shape defaults with line-end choices while inheriting the thickness range, border
 * style presets, fill color getters and preview setting; the default color follows whichever tool
 * the constructor passes on, LINE when none is given. The supported set adds LINE_ENDS and
 * LINE_ENDS_FILL_COLOR but leaves out FILL_COLOR, so the inherited fill color getters stay
 * callable without being listed.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides default settings for the {@link LineAnnotation}
 * annotation type, as well as available colors and supported properties.
 */
public class LineAnnotationDefaultsProvider extends ShapeAnnotationDefaultsProvider implements AnnotationDefaultsLineEndTypeProvider {

    /**
     * Null until the first getAvailableLineEndTypes call, then holds the ten entries built there
     * for the life of the object.
     */
    @Nullable private ArrayList<LineEndType> availableLineEndTypes;
    /**
     * Both ends default to NONE; the shown code never reassigns this pair, so the getter returns
     * the same instance every time.
     */
    @NonNull private Pair<LineEndType, LineEndType> defaultLineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    public LineAnnotationDefaultsProvider(@NonNull Context context) {
        super(context, AnnotationTool.LINE);
    }

    public LineAnnotationDefaultsProvider(@NonNull Context context, @NonNull AnnotationTool tool) {
        super(context, tool);
    }

    public LineAnnotationDefaultsProvider(@NonNull Context context, @NonNull AnnotationType type) {
        super(context, type);
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR,
                          AnnotationProperty.THICKNESS,
                          AnnotationProperty.BORDER_STYLE,
                          AnnotationProperty.LINE_ENDS,
                          AnnotationProperty.LINE_ENDS_FILL_COLOR,
                          AnnotationProperty.ANNOTATION_NOTE);
    }

    @NonNull
    @Override
    public Pair<LineEndType, LineEndType> getDefaultLineEnds() {
        return this.defaultLineEnds;
    }

    @NonNull
    @Override
    public List<LineEndType> getAvailableLineEndTypes() {
        if (availableLineEndTypes == null) {
            // Capacity 10 matches the ten types added below, and the order of these adds is the
            // order callers receive.
            availableLineEndTypes = new ArrayList<>(10);
            availableLineEndTypes.add(LineEndType.NONE);
            availableLineEndTypes.add(LineEndType.SQUARE);
            availableLineEndTypes.add(LineEndType.CIRCLE);
            availableLineEndTypes.add(LineEndType.DIAMOND);
            availableLineEndTypes.add(LineEndType.OPEN_ARROW);
            availableLineEndTypes.add(LineEndType.CLOSED_ARROW);
            availableLineEndTypes.add(LineEndType.BUTT);
            availableLineEndTypes.add(LineEndType.REVERSE_OPEN_ARROW);
            availableLineEndTypes.add(LineEndType.REVERSE_CLOSED_ARROW);
            availableLineEndTypes.add(LineEndType.SLASH);
        }
        // Wraps the cached list in a read-only view on each call, so callers cannot add or remove
        // types from the list this object keeps.
        return Collections.unmodifiableList(availableLineEndTypes);
    }

}
