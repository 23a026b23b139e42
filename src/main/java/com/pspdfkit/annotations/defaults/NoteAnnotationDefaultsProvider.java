/*
 * Supplies defaults for note annotations: a color looked up for the NOTE tool, the NOTE_COLORS
 * palette, the shared ICON_NAMES list and "Note" as the default icon name.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.EnumSet;

/**
 * Provides default settings for the {@link NoteAnnotation}
 * annotation type, as well as available colors and supported properties.
 */
public class NoteAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider, AnnotationDefaultsNoteIconProvider {

    @NonNull private final Context context;

    public NoteAnnotationDefaultsProvider(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultColor() {
        return AnnotationUtils.getDefaultColor(context, AnnotationTool.NOTE);
    }

    @NonNull
    @Override
    public int[] getAvailableColors() {
        return AnnotationUtils.NOTE_COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        // Returns a new empty set, so no property is reported as supported even though color and
        // icon getters exist.
        return EnumSet.noneOf(AnnotationProperty.class);
    }

    @NonNull
    @Override
    public String[] getAvailableIconNames() {
        return AnnotationUtils.ICON_NAMES;
    }

    @NonNull
    @Override
    public String getDefaultIconName() {
        // The default is a literal rather than an element read from getAvailableIconNames, so a
        // change to the icon names needs a matching change here.
        return "Note";
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

}
