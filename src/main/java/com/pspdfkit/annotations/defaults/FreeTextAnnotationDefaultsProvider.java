/*
 * Supplies the fixed defaults a free-text tool starts from: a stroke color looked up for the
 * FREETEXT tool through the stored context, a context-free fill color, the shared color and fill
 * palettes from AnnotationUtils, and a text size range. Nothing is cached or changed after
 * construction, so the getters can be called in any order.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.EnumSet;

/**
 * Provides default settings for the {@link FreeTextAnnotation}
 * annotation type, as well as available colors and supported properties.
 */
public class FreeTextAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider, AnnotationDefaultsFillColorProvider,
        AnnotationDefaultsPreviewProvider, AnnotationDefaultsTextSizeProvider {

    @NonNull private final Context context;

    public FreeTextAnnotationDefaultsProvider(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultColor() {
        return AnnotationUtils.getDefaultColor(context, AnnotationTool.FREETEXT);
    }

    @NonNull
    @Override
    public int[] getAvailableColors() {
        return AnnotationUtils.COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        // EnumSet.of builds a new set on each call, so a caller that edits the result does not
        // change what later calls return.
        return EnumSet.of(AnnotationProperty.COLOR,
                          AnnotationProperty.FILL_COLOR,
                          AnnotationProperty.TEXT_SIZE);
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

    /**
     * With the next two getters this gives a range of 10 to 60 with 16 as the default, which lies
     * inside it; keep the default within the bounds when changing either end.
     */
    @Override
    public float getMinTextSize() {
        return 10.0f;
    }

    @Override
    public float getMaxTextSize() {
        return 60.0f;
    }

    @Override
    public float getDefaultTextSize() {
        return 16.0f;
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

    @Override
    public boolean isPreviewEnabled() {
        return true;
    }

}
