// Stand-in for the PDF SDK's annotation preferences, which cannot be had here: the colour and note
// icon last chosen for each tool, else the defaults.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.EnumMap;
import java.util.Map;

public class AnnotationPreferencesManager {
    private final Context context;
    private final Map<AnnotationTool, Integer> colors = new EnumMap<>(AnnotationTool.class);
    private final Map<AnnotationTool, String> noteIcons = new EnumMap<>(AnnotationTool.class);

    public AnnotationPreferencesManager(Context context) {
        this.context = context;
    }

    public int getColor(AnnotationTool tool) {
        Integer color = colors.get(tool);
        return color != null ? color : AnnotationUtils.getDefaultColor(context, tool);
    }

    public void setColor(AnnotationTool tool, int color) {
        colors.put(tool, color);
    }

    public String getNoteAnnotationIcon(AnnotationTool tool) {
        String icon = noteIcons.get(tool);
        return icon != null ? icon : "Note";
    }

    public void setNoteAnnotationIcon(AnnotationTool tool, String iconName) {
        noteIcons.put(tool, iconName);
    }
}
