/*
 * Turns the ink defaults into shape defaults for a tool chosen at construction: the default color
 * is looked up for that tool, and border style presets and fill colors are added on top of the
 * inherited palette, thickness range and preview setting. The preset list is built on first
 * request and then reused, with the default preset as its first element. The type constructor
 * converts to a tool with AnnotationTool.fromAnnotationType and delegates.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides default settings for shape annotations, as well as available colors and supported properties.
 */
public class ShapeAnnotationDefaultsProvider extends InkAnnotationDefaultsProvider
        implements AnnotationDefaultsBorderStyleProvider, AnnotationDefaultsFillColorProvider {

    /**
     * Tool whose default color getDefaultColor looks up; the line provider passes its own tool
     * through here.
     */
    @NonNull private final AnnotationTool tool;

    /**
     * Null until getBorderStylePresets first runs.
     */
    @Nullable private List<BorderStylePreset> borderStylePresets;
    @NonNull private BorderStylePreset defaultBorderStylePreset = new BorderStylePreset(BorderStyle.SOLID);

    public ShapeAnnotationDefaultsProvider(@NonNull Context context, @NonNull AnnotationTool tool) {
        super(context);
        this.tool = tool;
    }

    public ShapeAnnotationDefaultsProvider(@NonNull Context context, @NonNull AnnotationType type) {
        this(context, AnnotationTool.fromAnnotationType(type));
    }

    @Override
    public int getDefaultColor() {
        return AnnotationUtils.getDefaultColor(context, tool);
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR,
                          AnnotationProperty.THICKNESS,
                          AnnotationProperty.BORDER_STYLE,
                          AnnotationProperty.FILL_COLOR,
                          AnnotationProperty.ANNOTATION_NOTE);
    }

    @NonNull
    @Override
    public BorderStylePreset getDefaultBorderStylePreset() {
        return this.defaultBorderStylePreset;
    }

    @NonNull
    @Override
    public List<BorderStylePreset> getBorderStylePresets() {
        if (null == this.borderStylePresets) {
            this.borderStylePresets = new ArrayList<>(5);
            // The same object held by defaultBorderStylePreset goes first, so the default sits at
            // index 0 and matches by reference.
            this.borderStylePresets.add(defaultBorderStylePreset);
            // The four dashed presets differ only in their two-number pattern: 1 1, 1 3, 3 3 and 6
            // 6.
            this.borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(1, 1)));
            this.borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(1, 3)));
            this.borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(3, 3)));
            this.borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(6, 6)));
        }
        // Hands back a read-only view, so the cached list stays as built across calls.
        return Collections.unmodifiableList(this.borderStylePresets);
    }

    @Override
    public int getDefaultFillColor() {
        return AnnotationUtils.getDefaultFillColor();
    }

    @NonNull
    @Override
    public int[] getAvailableFillColors() {
        return AnnotationUtils.FILL_COLORS;
    }

}
