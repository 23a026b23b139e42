/*
 * Round-trip tests for the static FlatbufferConverters: a value is written with a
 * FlatBufferBuilder through a toFbs method and read back with the matching to method. Actions
 * travel through a finished buffer read as an FbsAction root, so nested sub-actions share the same
 * bytes. Plain values go through the read helper, which binds an empty struct object to the
 * finished bytes. A new builder is made for each value so each buffer is finished with just that
 * one root. Further tests pin down null handling and how enums and enum sets become ordinals and
 * bit masks.
 */
package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.annotations.actions.GoToEmbeddedAction;
import com.pspdfkit.annotations.actions.GoToRemoteAction;
import com.pspdfkit.annotations.actions.JavaScriptAction;
import com.pspdfkit.annotations.actions.LaunchAction;
import com.pspdfkit.annotations.actions.NamedAction;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.framework.FbsAction;
import com.pspdfkit.framework.FbsColor;
import com.pspdfkit.framework.FbsDate;
import com.pspdfkit.framework.FbsFloat;
import com.pspdfkit.framework.FbsRect;
import com.pspdfkit.framework.FbsStruct;
import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

import static com.pspdfkit.framework.jni.FlatbufferConverters.*;
import static org.junit.Assert.*;

/** Values and actions written with a builder read back from its bytes. */
@RunWith(RobolectricTestRunner.class)
public class FlatbufferConvertersTest {

    /** Reads the struct the builder wrote last at the given offset. */
    private static <T extends FbsStruct> T read(T struct, FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
        ByteBuffer buffer = builder.dataBuffer();
        // After finish, the int at the buffer's position is the root's offset from that position,
        // so adding the position gives the root table's absolute index for __assign.
        return struct.__assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    private static Action roundTrip(Action action) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        builder.finish(toFbsActionOffset(action, builder));
        return toAction(FbsAction.getRootAsFbsAction(builder.dataBuffer()));
    }

    @Test
    public void actionsRoundTripWithTheirSubActions() {
        // The GoTo carries one NamedAction sub-action that must come back with its type and
        // string.
        GoToAction goTo = (GoToAction) roundTrip(new GoToAction(3, Collections.<Action>singletonList(
                new NamedAction(NamedAction.NamedActionType.PRINT, "Print", null))));
        assertEquals(3, goTo.getPageIndex());
        NamedAction named = (NamedAction) goTo.getSubActions().get(0);
        assertEquals(NamedAction.NamedActionType.PRINT, named.getNamedActionType());
        assertEquals("Print", named.getActionString());

        GoToRemoteAction remote = (GoToRemoteAction) roundTrip(new GoToRemoteAction(7, "other.pdf", null));
        assertEquals(7, remote.getPageIndex());
        assertEquals("other.pdf", remote.getPdfPath());
        // A null sub-action list must come back as an empty list.
        assertTrue(remote.getSubActions().isEmpty());

        GoToEmbeddedAction embedded = (GoToEmbeddedAction) roundTrip(new GoToEmbeddedAction(1, "inner.pdf", true, null));
        assertEquals(Arrays.asList(1, "inner.pdf", true), Arrays.asList(embedded.getPageIndex(), embedded.getPdfPath(), embedded.isNewWindow()));
        assertEquals("http://localhost/book", ((UriAction) roundTrip(new UriAction("http://localhost/book", null))).getUri());
        assertEquals("reader", ((LaunchAction) roundTrip(new LaunchAction("reader", null))).getPath());
        // An empty action string still round-trips as a NAMED action.
        assertEquals(ActionType.NAMED, roundTrip(new NamedAction(NamedAction.NamedActionType.ZOOMIN, "", null)).getType());
    }

    @Test
    public void unwritableActionsGiveNullAndNullGivesNull() {
        // A JavaScriptAction has no written form here and gives a null offset, the same as a null
        // action.
        assertNull(toFbsActionOffset(new JavaScriptAction("app.alert(1)", null), new FlatBufferBuilder()));
        assertNull(toFbsActionOffset(null, new FlatBufferBuilder()));
        assertNull(toAction(null));
        assertNull(toColor(null));
        assertNull(toFbsColorOffset(null, new FlatBufferBuilder()));
        assertNull(toFloat(null));
        assertNull(toDate(null));
        assertNull(toRect(null));
        assertNull(toFbsRectOffset(null, new FlatBufferBuilder()));
    }

    @Test
    public void valuesRoundTrip() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // With its top bit set this colour is a negative int and must still come back unchanged.
        assertEquals(Integer.valueOf(0x80FF0000), toColor(read(new FbsColor(), builder, toFbsColorOffset(0x80FF0000, builder))));
        builder = new FlatBufferBuilder();
        assertEquals(Float.valueOf(1.5f), toFloat(read(new FbsFloat(), builder, toFbsFloatOffset(1.5f, builder))));
        builder = new FlatBufferBuilder();
        // Seconds are stored: the milliseconds are lost.
        assertEquals(new Date(1500000L), toDate(read(new FbsDate(), builder, toFbsDateOffset(new Date(1500999L), builder))));
        builder = new FlatBufferBuilder();
        // Top 4 above bottom 2 comes back as given, so neither direction reorders the edges.
        assertEquals(new RectF(1, 4, 3, 2), toRect(read(new FbsRect(), builder, toFbsRectOffset(new RectF(1, 4, 3, 2), builder))));
    }

    @Test
    public void enumsAndEnumSetsUseOrdinalsAndBits() {
        // With a null value the default INK is written as its ordinal.
        assertEquals(AnnotationType.INK.ordinal(), toFbsEnumOffset(null, AnnotationType.INK));
        assertEquals(AnnotationType.LINE, toEnum(toFbsEnumOffset(AnnotationType.LINE, AnnotationType.INK), AnnotationType.class));

        EnumSet<AnnotationType> set = EnumSet.of(AnnotationType.NOTE, AnnotationType.SQUIGGLY);
        // 0b10001 sets bits 0 and 4, one bit for each member's ordinal, NOTE's and SQUIGGLY's.
        assertEquals(Long.valueOf(0b10001), toFbsEnumSetOffset(set));
        assertEquals(set, toEnumSet(toFbsEnumSetOffset(set), AnnotationType.class, null));
        assertNull(toFbsEnumSetOffset(null));
        // A null set gives null, but an empty set gives 0.
        assertEquals(Long.valueOf(0), toFbsEnumSetOffset(EnumSet.noneOf(AnnotationType.class)));
        // A mask of 0 gives null with no default, or a set of just the default when one is passed.
        assertNull(toEnumSet(0, AnnotationType.class, null));
        assertEquals(EnumSet.of(AnnotationType.INK), toEnumSet(0, AnnotationType.class, AnnotationType.INK));
    }
}
