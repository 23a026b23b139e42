/*
 * Converts values between the FlatBuffers types used across the native bridge and the Java types
 * of the public API, in both directions. Readers (the toX methods) take an Fbs accessor and return
 * a Java value. Writers (the toFbsX methods) append to a FlatBufferBuilder owned by the caller and
 * return the offset of what they wrote, which the caller then places into its own table. Most
 * methods pass null through as null. Actions are converted recursively, with sub-actions handled
 * before their parent, and both directions use the same numeric tags for the action kinds they
 * share.
 */
package com.pspdfkit.framework.jni;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.annotations.actions.GoToEmbeddedAction;
import com.pspdfkit.annotations.actions.GoToRemoteAction;
import com.pspdfkit.annotations.actions.HideAction;
import com.pspdfkit.annotations.actions.ImportDataAction;
import com.pspdfkit.annotations.actions.JavaScriptAction;
import com.pspdfkit.annotations.actions.LaunchAction;
import com.pspdfkit.annotations.actions.NamedAction;
import com.pspdfkit.annotations.actions.RenditionAction;
import com.pspdfkit.annotations.actions.ResetFormAction;
import com.pspdfkit.annotations.actions.RichMediaExecuteAction;
import com.pspdfkit.annotations.actions.SubmitFormAction;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.framework.FbsAction;
import com.pspdfkit.framework.FbsActionTypeNames;
import com.pspdfkit.framework.FbsColor;
import com.pspdfkit.framework.FbsDate;
import com.pspdfkit.framework.FbsFloat;
import com.pspdfkit.framework.FbsGoToAction;
import com.pspdfkit.framework.FbsGoToEmbeddedAction;
import com.pspdfkit.framework.FbsGoToRemoteAction;
import com.pspdfkit.framework.FbsHideAction;
import com.pspdfkit.framework.FbsJavaScriptAction;
import com.pspdfkit.framework.FbsLaunchAction;
import com.pspdfkit.framework.FbsNamedAction;
import com.pspdfkit.framework.FbsRect;
import com.pspdfkit.framework.FbsRenditionAction;
import com.pspdfkit.framework.FbsResetFormAction;
import com.pspdfkit.framework.FbsRichMediaExecuteAction;
import com.pspdfkit.framework.FbsSubmitFormAction;
import com.pspdfkit.framework.FbsUriAction;
import com.pspdfkit.framework.Logger;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class FlatbufferConverters {

    @Nullable
    public static Integer toColor(@Nullable final FbsColor color) {
        if (color != null) {
            // The stored value is cast to int so it can be used as an Android color int.
            return (int) color.getValue();
        }
        return null;
    }

    @Nullable
    public static Integer toFbsColorOffset(@Nullable final Integer color, @NonNull final FlatBufferBuilder builder) {
        if (color != null) {
            // Writes the color inline as a 4-byte struct. prep aligns the buffer for one 4-byte
            // value, and offset() then reports where it sits. A FlatBuffers struct like this must
            // be added to a table right away, before anything else is written.
            builder.prep(4, 4);
            builder.putInt(color);
            return builder.offset();
        }
        return null;
    }

    @Nullable
    public static Float toFloat(@Nullable final FbsFloat value) {
        if (value != null) {
            return value.getValue();
        }
        return null;
    }

    @Nullable
    public static Integer toFbsFloatOffset(@Nullable final Float value, @NonNull final FlatBufferBuilder builder) {
        if (value != null) {
            // Uses the same inline 4-byte struct layout as the color writer, holding a float
            // instead.
            builder.prep(4, 4);
            builder.putFloat(value);
            return builder.offset();
        }
        return null;
    }

    @Nullable
    public static Date toDate(@Nullable final FbsDate date) {
        if (date != null) {
            // The flatbuffer holds whole seconds, so the value is scaled to the milliseconds Date
            // expects, e.g. 1500 becomes 1,500,000 ms.
            return new Date(date.getTime() * 1000L);
        }
        return null;
    }

    @Nullable
    public static Integer toFbsDateOffset(@Nullable final Date date, @NonNull final FlatBufferBuilder builder) {
        // Integer division drops sub-second precision: 1999 ms is written as 1 second, so a round
        // trip through toDate gives back 1000 ms.
        if (date != null) {
            // Stored as seconds since the epoch.
            return FbsDate.createFbsDate(builder, date.getTime() / 1000L);
        }
        return null;
    }

    @Nullable
    public static RectF toRect(@Nullable final FbsRect rect) {
        if (rect != null) {
            return new RectF(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
        }
        return null;
    }

    @Nullable
    public static Integer toFbsRectOffset(@Nullable final RectF rect, @NonNull final FlatBufferBuilder builder) {
        if (rect != null) {
            return FbsRect.createFbsRect(builder, rect.left, rect.bottom, rect.right, rect.top);
        }
        return null;
    }

    /**
     * Converts an enum int typically passed to us in a flatbuffer.
     */
    @NonNull
    public static <T extends Enum<T>> T toEnum(short enumOrdinal, Class<T> enumClass) {
        // The short is used directly as an index into the constants in declaration order, so it
        // must be from 0 to one less than the constant count, or the array access throws.
        return enumClass.getEnumConstants()[enumOrdinal];
    }

    /**
     * Writes an enum int typically passed to us in a flatbuffer.
     */
    public static <T extends Enum<T>> short toFbsEnumOffset(@Nullable final T val, @NonNull final T defaultValue) {
        // Null is written as the ordinal of defaultValue, so the reader side, toEnum, always gets
        // a usable index back.
        return (short)(val != null ? val.ordinal() : defaultValue.ordinal());
    }

    /**
     * Converts an enum set, expected to be stored in a long, into an EnumSet.
     */
    @Nullable
    public static <T extends Enum<T>> EnumSet<T> toEnumSet(long intVal, Class<T> enumClass, @Nullable final T defaultValue) {
        // Bit i of intVal selects the constant with ordinal i; for example intVal 5 (binary 101)
        // yields the constants at ordinals 0 and 2.
        EnumSet<T> enumSet = EnumSet.noneOf(enumClass);
        // Convert each enum that's set to a set in the EnumSet.
        for (int i = 0; i < enumClass.getEnumConstants().length; ++i) {
            // Check if the bit is set.
            if ((intVal & (1 << i)) != 0) {
                // If so, set the enum to their EnumSet instance.
                enumSet.add(enumClass.getEnumConstants()[i]);
            }
        }
        // When no bit matched, defaultValue stands in, so a non-null default means this method
        // never returns null.
        if (defaultValue != null && enumSet.isEmpty()) {
            // Add a default value.
            enumSet.add(defaultValue);
        }
        if (enumSet.isEmpty()) {
            // Empty sets are not valid.
            return null;
        }
        return enumSet;
    }

    /**
     * Converts an enum set, to a basic integer, to be stored in a java.lang.Long.
     */
    @Nullable
    public static <T extends Enum<T>> Long toFbsEnumSetOffset(@Nullable final EnumSet<T> enumSet) {
        // Null stays null while an empty set becomes 0, which keeps the two cases apart for the
        // caller.
        if (enumSet == null) {
            return null;
        }
        if (enumSet.isEmpty()) {
            return 0L;
        }
        // Mirrors toEnumSet: a set holding ordinals 1 and 3 gives 2 | 8 = 10.
        long intVal = 0;
        for (T e : enumSet) {
            // Set the bit for each enum.
            intVal |= 1 << e.ordinal();
        }
        return intVal;
    }

    @Nullable
    public static Action toAction(@Nullable final FbsAction action) {
        if (action == null) {
            return null;
        }

        // Sub-actions are converted first by calling this method on each one, so a whole tree is
        // rebuilt depth first. subActions stays null rather than empty when there are none.
        List<Action> subActions = null;
        if (action.getSubActionsLength() != 0) {
            subActions = new ArrayList<>(action.getSubActionsLength());
            for (int i = 0; i < action.getSubActionsLength(); ++i) {
                subActions.add(toAction(action.getSubActions(i)));
            }
        }

        // The numeric tag picks which concrete table getValue fills. Each case passes a fresh
        // accessor of the matching type, and tags with no case fall to the warning and a null
        // result.
        switch (action.getType()) {
            case 1:
                FbsGoToAction gotoAction = (FbsGoToAction)action.getValue(new FbsGoToAction());
                return new GoToAction((int)gotoAction.getPageIndex(), subActions);
            case 2:
                FbsGoToRemoteAction gotoRemoteAction = (FbsGoToRemoteAction)action.getValue(new FbsGoToRemoteAction());
                return new GoToRemoteAction((int)gotoRemoteAction.getPageIndex(), gotoRemoteAction.getPdfPath(), subActions);
            case 3:
                FbsGoToEmbeddedAction gotoEmbeddedAction = (FbsGoToEmbeddedAction)action.getValue(new FbsGoToEmbeddedAction());
                return new GoToEmbeddedAction((int)gotoEmbeddedAction.getPageIndex(), gotoEmbeddedAction.getPdfPath(), gotoEmbeddedAction.isNewWindow(), subActions);
            case 4:
                FbsLaunchAction launchAction = (FbsLaunchAction)action.getValue(new FbsLaunchAction());
                return new LaunchAction(launchAction.getPath(), subActions);
            case 6:
                FbsUriAction uriAction = (FbsUriAction)action.getValue(new FbsUriAction());
                return new UriAction(uriAction.getUri(),subActions);
            case 9:
                return toHideAction((FbsHideAction)action.getValue(new FbsHideAction()), subActions);
            case 10:
                FbsNamedAction namedAction = (FbsNamedAction)action.getValue(new FbsNamedAction());
                // The stored value is an index into the NamedActionType constants in declaration
                // order, the same ordinal that toFbsActionOffset writes.
                return new NamedAction(NamedAction.NamedActionType.values()[namedAction.getActionType()], namedAction.getActionString(), subActions);
            case 11:
                return toSubmitFormAction((FbsSubmitFormAction)action.getValue(new FbsSubmitFormAction()), subActions);
            case 12:
                return toResetFormAction((FbsResetFormAction)action.getValue(new FbsResetFormAction()), subActions);
            case 13:
                return new ImportDataAction(subActions);
            case 14:
                FbsJavaScriptAction jsAction = (FbsJavaScriptAction)action.getValue(new FbsJavaScriptAction());
                return new JavaScriptAction(jsAction.getScript(), subActions);
            case 16:
                FbsRenditionAction renditionAction = (FbsRenditionAction)action.getValue(new FbsRenditionAction());
                // The operation code is mapped through RenditionActionType.fromValue rather than
                // used as an ordinal.
                return new RenditionAction(RenditionAction.RenditionActionType.fromValue(renditionAction.getOperation()), 
                        renditionAction.getScreen().getMimeType(),
                        renditionAction.getScreen().getTitle(),
                        renditionAction.getAnnotationId());
            case 19:
                FbsRichMediaExecuteAction richMediaExecuteAction = (FbsRichMediaExecuteAction)action.getValue(new FbsRichMediaExecuteAction());
                return new RichMediaExecuteAction(richMediaExecuteAction.getCommand().getScriptType(), richMediaExecuteAction.getCommand().getScript());
            default:
                Logger.w("PSPDFKit.PdfActivity", "Unsupported action type: " + FbsActionTypeNames.getName(action.getType()));
        }
        return null;
    }

    @Nullable
    public static Integer toFbsActionOffset(@Nullable final Action action, @NonNull final FlatBufferBuilder builder) {
        if (action == null) {
            return null;
        }

        // Nested actions.
        List<Action> subActions = action.getSubActions();
        // Child actions are written to the builder before this one because FlatBuffers cannot
        // start a table while another is being built; the parent only stores their offsets.
        int[] subActionOffsets = new int[subActions.size()];
        if (!subActions.isEmpty()) {
            for (int i = 0; i < subActions.size(); ++i) {
                Integer subActionOffset = toFbsActionOffset(subActions.get(i), builder);
                if (subActionOffset != null) {
                    subActionOffsets[i] = subActionOffset;
                }
            }
        }

        // Each listed case sets both values. Any action kind other than the six listed returns
        // null before the parent table is written.
        int actionDataOffset = 0;
        int actionType = 0;
        switch (action.getType()) {
            case GOTO:
                GoToAction gotoAction = (GoToAction)action;
                actionDataOffset = FbsGoToAction.createFbsGoToAction(builder, gotoAction.getPageIndex());
                // These tag numbers must match the cases in toAction, so that a written action
                // reads back as the same kind.
                actionType = 1;
                break;
            case GOTO_REMOTE:
                GoToRemoteAction gotoRemoteAction = (GoToRemoteAction)action;
                // Strings must be created before their table starts, for the same nesting rule
                // that applies to the sub-actions.
                int stringOffset = builder.createString(gotoRemoteAction.getPdfPath());
                actionDataOffset = FbsGoToRemoteAction.createFbsGoToRemoteAction(builder, stringOffset, gotoRemoteAction.getPageIndex());
                actionType = 2;
                break;
            case GOTO_EMBEDDED:
                GoToEmbeddedAction gotoEmbeddedAction = (GoToEmbeddedAction)action;
                int pathStringOffset = builder.createString(gotoEmbeddedAction.getPdfPath());
                actionDataOffset = FbsGoToEmbeddedAction.createFbsGoToEmbeddedAction(builder, gotoEmbeddedAction.isNewWindow(), pathStringOffset, gotoEmbeddedAction.getPageIndex());
                actionType = 3;
                break;
            case URI:
                UriAction uriAction = (UriAction)action;
                int uriStringOffset = builder.createString(uriAction.getUri());
                actionDataOffset = FbsUriAction.createFbsUriAction(builder, uriStringOffset);
                actionType = 6;
                break;
            case LAUNCH:
                LaunchAction launchAction = (LaunchAction)action;
                int pathOffset = builder.createString(launchAction.getPath());
                actionDataOffset = FbsLaunchAction.createFbsLaunchAction(builder, pathOffset);
                actionType = 4;
                break;
            case NAMED:
                NamedAction namedAction = (NamedAction)action;
                int actionStringOffset = builder.createString(namedAction.getActionString());
                // The named type is stored as its ordinal, which toAction turns back into the
                // constant by index.
                actionDataOffset = FbsNamedAction.createFbsNamedAction(builder, actionStringOffset, (short)namedAction.getNamedActionType().ordinal());
                actionType = 10;
                break;
            default:
                Logger.w("PSPDFKit.PdfActivity", "Unsupported action type for writing to flatbuffers: " + action.getType().name());
                return null;
        }

        // The sub-action vector, like every other child object, is finished before startFbsAction;
        // between start and end only field values and offsets written earlier may be added.
        int subActionOffset = FbsAction.createSubActionsVector(builder, subActionOffsets);
        FbsAction.startFbsAction(builder);
        FbsAction.addActionType(builder, (short)actionType);
        FbsAction.addType(builder, (byte)action.getType().ordinal());
        FbsAction.addActionData(builder, actionDataOffset);
        FbsAction.addSubActions(builder, subActionOffset);
        // Returns the offset of the finished table, which a parent call places into its sub-action
        // vector or a caller adds to its own table.
        return FbsAction.endFbsAction(builder);
    }

    @NonNull
    private static HideAction toHideAction(@NonNull final FbsHideAction action, @Nullable List<Action> subActions) {

        // Fetch all target names and page indexes.
        List<Integer> targetPageIndexes = new ArrayList<>(action.getTargetsLength());
        List<String> targetNames = new ArrayList<>(action.getTargetsLength());

        // Only page indexes from zero up are collected, and names only when present. One target
        // can add to both lists.
        for (int i = 0; i < action.getTargetsLength(); ++i) {
            if (action.getTargets(i).getPageIndex() >= 0) {
                targetPageIndexes.add(action.getTargets(i).getPageIndex());
            }
            if (action.getTargets(i).getName() != null) {
                targetNames.add(action.getTargets(i).getName());
            }
        }
        // subActions is passed through as received, so it may be null.
        return new HideAction(action.isHidden(), targetPageIndexes, targetNames, subActions);
    }

    @NonNull
    private static Action toResetFormAction(@NonNull final FbsResetFormAction action, @Nullable final List<Action> subActions) {
        List<String> fields = new ArrayList<>(action.getFieldsLength());

        for (int i = 0; i < action.getFieldsLength(); ++i) {
            // Fields without a name are skipped, so the list can be shorter than the field count.
            if (action.getFields(i).getName() != null) {
                fields.add(action.getFields(i).getName());
            }
        }

        // Only the lowest flag bit is read: flags of 1 or 3 give excluding true, while 2 gives
        // false.
        boolean excluding = ((action.getFlags() & 1L) != 0L);

        return new ResetFormAction(fields, excluding, subActions);
    }

    @NonNull
    private static Action toSubmitFormAction(@NonNull final FbsSubmitFormAction action, @Nullable final List<Action> subActions) {
        List<String> fields = new ArrayList<>(action.getFieldsLength());

        for (int i = 0; i < action.getFieldsLength(); ++i) {
            if (action.getFields(i).getName() != null) {
                fields.add(action.getFields(i).getName());
            }
        }

        // Unlike the reset conversion, the flag bits are passed on to SubmitFormAction unchanged.
        return new SubmitFormAction(action.getUrl(), fields, action.getFlags(), subActions);
    }
}
