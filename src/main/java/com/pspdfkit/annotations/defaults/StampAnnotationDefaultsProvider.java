/*
 * Lists the stamps a picker offers and the properties stamp annotations support, of which only the
 * note is listed. Each getStampsForPicker call builds every item anew from predefined stamp types
 * through the stored context, so nothing is cached between calls. The public constants give a
 * default stamp width of 210, a height of 70 and their ratio.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides default settings for the {@link StampAnnotation}
 * annotation type, as well as available stamps and supported properties.
 */
public class StampAnnotationDefaultsProvider implements AnnotationDefaultsStampProvider {

    /**
     * 0.33333334f is 70 divided by 210, the height over the width below, rounded to the nearest
     * float; change it together with them.
     */
    public static final float DEFAULT_STAMP_ANNOTATION_ASPECT_RATIO = 0.33333334f;
    public static final float DEFAULT_STAMP_ANNOTATION_PDF_WIDTH = 210f;
    public static final float DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT = 70f;

    @NonNull private final Context context;

    public StampAnnotationDefaultsProvider(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public List<StampPickerItem> getStampsForPicker() {
        // A fresh mutable list, so a caller may reorder or extend it without affecting later
        // calls; eighteen plain predefined stamps are added first, each built from its type with
        // no extra options, in the order shown.
        List<StampPickerItem> stamps = new ArrayList<>();

        // Add built-in stamps.
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.APPROVED).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.NOT_APPROVED).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.DRAFT).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.FINAL).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.COMPLETED).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.CONFIDENTIAL).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.FOR_PUBLIC_RELEASE).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.NOT_FOR_PUBLIC_RELEASE).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.FOR_COMMENT).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.VOID).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.PRELIMINARY_RESULTS).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.INFORMATION_ONLY).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.ACCEPTED).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.REJECTED).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.INITIAL_HERE).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.SIGN_HERE).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.WITNESS).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.CUSTOM).build());

        // These two turn on date and time subtext by passing true to both flags of
        // withDateTimeSubtext; REJECTED therefore appears twice, once plain and once with subtext,
        // giving twenty items in all.
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.REVISED).withDateTimeSubtext(true, true).build());
        stamps.add(StampPickerItem.fromPredefinedType(context, PredefinedStampType.REJECTED).withDateTimeSubtext(true, true).build());

        return stamps;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.ANNOTATION_NOTE);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

}
