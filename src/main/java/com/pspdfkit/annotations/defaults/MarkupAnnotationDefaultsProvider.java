/*
 * Gives color-only defaults for text markup tools: the default color is looked up for the stored
 * tool through the context, the palette is MARKUP_COLORS, and only color and note are listed as
 * supported. Both constructors end in the tool form, the type form first converting with
 * AnnotationTool.fromAnnotationType.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.EnumSet;

/**
 * Provides default settings for the {@link MarkupAnnotation}
 * annotation types, as well as available colors and supported properties.
 */
public class MarkupAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider {

    @NonNull private final Context context;
    @NonNull private final AnnotationTool tool;

    public MarkupAnnotationDefaultsProvider(@NonNull Context context, @NonNull AnnotationType type) {
        this(context, AnnotationTool.fromAnnotationType(type));
    }

    /**
     * Both fields are set only here, so a provider stays bound to one tool and one context for its
     * lifetime.
     */
    public MarkupAnnotationDefaultsProvider(@NonNull Context context, @NonNull AnnotationTool tool) {
        this.context = context;
        this.tool = tool;
    }

    @Override
    public int getDefaultColor() {
        return AnnotationUtils.getDefaultColor(context, tool);
    }

    @NonNull
    @Override
    public int[] getAvailableColors() {
        return AnnotationUtils.MARKUP_COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR,
                          AnnotationProperty.ANNOTATION_NOTE);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

}
