/*
 * Robolectric tests of the annotation defaults providers, each built on the application context.
 * For each tool type they check the supported property sets, size and thickness ranges, colour
 * palettes, default colours and icons, plus the fixed lists that line and stamp pickers offer.
 * assertSame marks places where a provider must hand out AnnotationUtils' shared palettes
 * themselves, while default colours are compared by value with AnnotationUtils.getDefaultColor for
 * the same tool. Returned lists must be unmodifiable or freshly built, so changing them leaves the
 * provider's next answer unchanged.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.support.v4.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static com.pspdfkit.annotations.defaults.AnnotationProperty.*;
import static org.junit.Assert.*;

/** The defaults each annotation tool starts from. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationDefaultsProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachToolHasItsDefaults() {
        FreeTextAnnotationDefaultsProvider freeText = new FreeTextAnnotationDefaultsProvider(context);
        // Min, max and default go into one list so all three are compared together; the floats box
        // to Float and must match exactly.
        assertEquals(Arrays.asList(10f, 60f, 16f), Arrays.asList(freeText.getMinTextSize(), freeText.getMaxTextSize(), freeText.getDefaultTextSize()));
        assertEquals(EnumSet.of(COLOR, FILL_COLOR, TEXT_SIZE), freeText.getSupportedProperties());
        // assertSame demands the very same palette object, not an equal copy.
        assertSame(AnnotationUtils.COLORS, freeText.getAvailableColors());
        assertSame(AnnotationUtils.FILL_COLORS, freeText.getAvailableFillColors());
        assertEquals(AnnotationUtils.getDefaultColor(context, AnnotationTool.FREETEXT), freeText.getDefaultColor());
        assertTrue(freeText.isPreviewEnabled());
        assertFalse(freeText.forceDefaults());

        InkAnnotationDefaultsProvider ink = new InkAnnotationDefaultsProvider(context);
        assertEquals(Arrays.asList(1f, 40f, 10f), Arrays.asList(ink.getMinThickness(), ink.getMaxThickness(), ink.getDefaultThickness()));
        assertEquals(EnumSet.of(COLOR, THICKNESS, ANNOTATION_NOTE), ink.getSupportedProperties());

        ShapeAnnotationDefaultsProvider square = new ShapeAnnotationDefaultsProvider(context, AnnotationType.SQUARE);
        // The square has ink's properties plus border style and fill colour.
        assertEquals(EnumSet.of(COLOR, THICKNESS, BORDER_STYLE, FILL_COLOR, ANNOTATION_NOTE), square.getSupportedProperties());
        // The stand-in gives every shape tool ink's colour, so a tool with a colour of its own shows which tool is asked.
        assertEquals(AnnotationUtils.getDefaultColor(context, AnnotationTool.STRIKEOUT),
                new LineAnnotationDefaultsProvider(context, AnnotationTool.STRIKEOUT).getDefaultColor());
        // The line without a tool argument has line ends and their fill colour in place of the
        // square's fill colour.
        assertEquals(EnumSet.of(COLOR, THICKNESS, BORDER_STYLE, LINE_ENDS, LINE_ENDS_FILL_COLOR, ANNOTATION_NOTE),
                new LineAnnotationDefaultsProvider(context).getSupportedProperties());

        MarkupAnnotationDefaultsProvider strikeout = new MarkupAnnotationDefaultsProvider(context, AnnotationType.STRIKEOUT);
        assertEquals(AnnotationUtils.getDefaultColor(context, AnnotationTool.STRIKEOUT), strikeout.getDefaultColor());
        assertSame(AnnotationUtils.MARKUP_COLORS, strikeout.getAvailableColors());
        assertEquals(EnumSet.of(COLOR, ANNOTATION_NOTE), strikeout.getSupportedProperties());

        NoteAnnotationDefaultsProvider note = new NoteAnnotationDefaultsProvider(context);
        // The note provider supports no properties but still offers a colour palette and icon
        // names, defaulting to "Note".
        assertTrue(note.getSupportedProperties().isEmpty());
        assertSame(AnnotationUtils.NOTE_COLORS, note.getAvailableColors());
        assertSame(AnnotationUtils.ICON_NAMES, note.getAvailableIconNames());
        assertEquals("Note", note.getDefaultIconName());

        assertEquals(EnumSet.of(ANNOTATION_NOTE), new StampAnnotationDefaultsProvider(context).getSupportedProperties());
    }

    @Test
    public void lineEndsAndBorderPresetsAreFixedLists() {
        LineAnnotationDefaultsProvider line = new LineAnnotationDefaultsProvider(context, AnnotationTool.POLYLINE);
        List<LineEndType> ends = line.getAvailableLineEndTypes();
        // Every LineEndType is offered in enum order, and a new line starts with no end on either
        // side.
        assertEquals(Arrays.asList(LineEndType.values()), ends);
        assertEquals(new Pair<>(LineEndType.NONE, LineEndType.NONE), line.getDefaultLineEnds());
        try {
            ends.clear();
            fail("line ends are unmodifiable");
        } catch (UnsupportedOperationException expected) {
            // The count of 10 matches values() as checked above, so a clear that threw only after
            // removing entries still fails.
            assertEquals(10, line.getAvailableLineEndTypes().size());
        }

        List<BorderStylePreset> presets = line.getBorderStylePresets();
        // The default preset must be the first list entry itself, not an equal object.
        assertSame(line.getDefaultBorderStylePreset(), presets.get(0));
        // There are five presets: solid, then dashed with the dash arrays 1-1, 1-3, 3-3 and 6-6,
        // compared through BorderStylePreset equality.
        assertEquals(Arrays.asList(new BorderStylePreset(BorderStyle.SOLID),
                new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(1, 1)), new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(1, 3)),
                new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(3, 3)), new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(6, 6))), presets);
        try {
            presets.remove(0);
            fail("presets are unmodifiable");
        } catch (UnsupportedOperationException expected) {
            assertEquals(5, line.getBorderStylePresets().size());
        }
    }

    @Test
    public void stampPickerListsTwentyStampsInANewListEachTime() {
        StampAnnotationDefaultsProvider provider = new StampAnnotationDefaultsProvider(context);
        List<StampPickerItem> stamps = provider.getStampsForPicker();
        assertEquals(20, stamps.size());
        // The first 18 stamps follow PredefinedStampType in declaration order and have no subtext.
        // Entries 18 and 19 are REVISED and REJECTED, each with a subtext.
        for (int i = 0; i < 18; i++) {
            assertEquals(PredefinedStampType.values()[i], stamps.get(i).getPredefinedStampType());
            assertNull(stamps.get(i).getSubtext());
        }
        assertEquals(PredefinedStampType.REVISED, stamps.get(18).getPredefinedStampType());
        assertEquals(PredefinedStampType.REJECTED, stamps.get(19).getPredefinedStampType());
        assertNotNull(stamps.get(18).getSubtext());
        assertNotNull(stamps.get(19).getSubtext());

        stamps.clear();
        // The cleared list does not affect the next call, so each call builds a new list of 20.
        assertEquals(20, provider.getStampsForPicker().size());
    }
}
