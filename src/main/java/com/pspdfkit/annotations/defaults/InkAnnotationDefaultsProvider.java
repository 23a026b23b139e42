/*
 * Describes ink drawing defaults: a color found for the INK tool through the context, the shared
 * COLORS palette, a thickness range, and the color, thickness and note properties. The context
 * field is protected because ShapeAnnotationDefaultsProvider, which extends this class, reads it
 * to look up colors for its own tool.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.EnumSet;

/**
 * Provides default settings for the {@link InkAnnotation} annotation type,
 * as well as available colors and supported properties.
 */
public class InkAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider, AnnotationDefaultsThicknessProvider,
        AnnotationDefaultsPreviewProvider {

    @NonNull protected final Context context;

    public InkAnnotationDefaultsProvider(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultColor() {
        return AnnotationUtils.getDefaultColor(context, AnnotationTool.INK);
    }

    @NonNull
    @Override
    public int[] getAvailableColors() {
        return AnnotationUtils.COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR,
                          AnnotationProperty.THICKNESS,
                          AnnotationProperty.ANNOTATION_NOTE);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

    /**
     * Thickness runs from 1 to 40 with a default of 10; the shape and line providers inherit these
     * three values unchanged.
     */
    @Override
    public float getMinThickness() {
        return 1.0f;
    }

    @Override
    public float getMaxThickness() {
        return 40.0f;
    }

    @Override
    public float getDefaultThickness() {
        return 10.0f;
    }

    @Override
    public boolean isPreviewEnabled() {
        return true;
    }

}
