// Stand-in for the PDF SDK's annotation helpers, which cannot be had here: the colour and note icon
// tables, default colours per tool, icon drawables, and which annotations the editor supports.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public final class AnnotationUtils {

    public static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.rgb(244, 67, 54), Color.rgb(255, 152, 0),
            Color.rgb(255, 235, 59), Color.rgb(76, 175, 80), Color.rgb(33, 150, 243), Color.rgb(156, 39, 176)};
    public static final int[] FILL_COLORS = {
            Color.TRANSPARENT, Color.WHITE, Color.LTGRAY, Color.rgb(255, 205, 210), Color.rgb(255, 249, 196),
            Color.rgb(200, 230, 201), Color.rgb(187, 222, 251)};
    public static final int[] MARKUP_COLORS = {
            Color.rgb(255, 235, 59), Color.rgb(139, 195, 74), Color.rgb(3, 169, 244), Color.rgb(233, 30, 99),
            Color.rgb(244, 67, 54), Color.BLACK};
    public static final int[] NOTE_COLORS = {
            Color.rgb(255, 235, 59), Color.rgb(255, 152, 0), Color.rgb(244, 67, 54), Color.rgb(233, 30, 99),
            Color.rgb(156, 39, 176), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80)};
    public static final int[] DEFAULT_COLORS = NOTE_COLORS;
    public static final String[] ICON_NAMES = {"Comment", "Help", "Insert", "Key", "NewParagraph", "Note", "Paragraph"};
    public static final String[] DEFAULT_ICON_NAMES = ICON_NAMES;
    private static final int[] ICON_DRAWABLES = {
            R.drawable.pspdf__ic_note_comment, R.drawable.pspdf__ic_note_help, R.drawable.pspdf__ic_note_insert,
            R.drawable.pspdf__ic_note_key, R.drawable.pspdf__ic_note_new_paragraph, R.drawable.pspdf__ic_note_note,
            R.drawable.pspdf__ic_note_paragraph};

    private AnnotationUtils() {
    }

    public static int getDefaultColor(Context context, AnnotationTool tool) {
        switch (tool) {
            case NOTE:
            case HIGHLIGHT:
                return Color.rgb(255, 235, 59);
            case STRIKEOUT:
                return Color.rgb(244, 67, 54);
            case UNDERLINE:
            case SQUIGGLY:
                return Color.rgb(3, 169, 244);
            case FREETEXT:
                return Color.BLACK;
            default:
                return Color.rgb(33, 150, 243);
        }
    }

    public static int getDefaultFillColor() {
        return Color.TRANSPARENT;
    }

    /** The drawable of a note icon; an unknown name gets the "Note" icon. */
    public static int getIconResId(String iconName) {
        for (int i = 0; i < ICON_NAMES.length; i++) {
            if (ICON_NAMES[i].equals(iconName)) return ICON_DRAWABLES[i];
        }
        return R.drawable.pspdf__ic_note_note;
    }

    /** Links are not edited as annotations. */
    public static boolean isAnnotationSupported(Annotation annotation) {
        return annotation.getType() != AnnotationType.LINK;
    }

    public static boolean canEditAnnotation(Annotation annotation) {
        return isAnnotationSupported(annotation) && !annotation.hasFlag(AnnotationFlags.READONLY);
    }

    public static boolean isSelectable(Annotation annotation) {
        return canEditAnnotation(annotation) && !annotation.hasFlag(AnnotationFlags.HIDDEN);
    }
}
