/*
 * Tests the two static helpers of TextMarkupHelper on plain rects. findMatchingMarkup runs against
 * the bound page's document after one blue underline is added to page 0. mergeRects runs on
 * markups that are never added to a document.
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** Text markup rules: which markup matches a selection, and how rects merge. */
@RunWith(RobolectricTestRunner.class)
public class TextMarkupHelperTest {

    @Test
    public void matchesSameTypeAndColourOverlappingStrictly() {
        PdfDocument document = TestPages.bound(new PdfConfiguration.Builder().build(), 1f).getState().document;
        TextMarkupAnnotation underline = new TextMarkupAnnotation(AnnotationType.UNDERLINE, 0, Collections.singletonList(new RectF(0, 20, 40, 10)));
        underline.setColor(Color.BLUE);
        document.getAnnotationProvider().addAnnotationToPageAsync(underline).blockingAwait();

        // The underline spans x 0..40, y 10..20 and this rect x 30..60, y 15..25; they share x
        // 30..40, y 15..20, so only a matching type and colour is still needed.
        List<RectF> overlapping = Collections.singletonList(new RectF(30, 15, 60, 25));
        assertSame(underline, TextMarkupHelper.findMatchingMarkup(document, 0, AnnotationType.UNDERLINE, Color.BLUE, overlapping));
        assertNull(TextMarkupHelper.findMatchingMarkup(document, 0, AnnotationType.UNDERLINE, Color.RED, overlapping));
        assertNull(TextMarkupHelper.findMatchingMarkup(document, 0, AnnotationType.STRIKEOUT, Color.BLUE, overlapping));
        // This rect spans x 40..60 and only touches the underline along x = 40, which must not
        // count as overlap.
        assertNull(TextMarkupHelper.findMatchingMarkup(document, 0, AnnotationType.UNDERLINE, Color.BLUE,
                Collections.singletonList(new RectF(40, 10, 60, 20))));
    }

    @Test
    public void mergeDropsContainedRectsAndOrientsThemTopUp() {
        TextMarkupAnnotation markup = new TextMarkupAnnotation(AnnotationType.HIGHLIGHT, 0, Collections.singletonList(new RectF(0, 0, 10, 10)));
        // The 2..5 square lies inside the markup's 0..10 square and must be dropped; the expected
        // list has two rects, each with top above bottom, and the 0..10 square appears once though
        // it came both from the markup and as the third new rect.
        TextMarkupHelper.mergeRects(markup, Arrays.asList(new RectF(2, 2, 5, 5), new RectF(20, 10, 30, 0), new RectF(0, 10, 10, 0)));
        assertEquals(Arrays.asList(new RectF(20, 10, 30, 0), new RectF(0, 10, 10, 0)), markup.getRects());

        // A markup created with null rects must still have null rects after a merge.
        TextMarkupAnnotation empty = new TextMarkupAnnotation(AnnotationType.HIGHLIGHT, 0, null);
        TextMarkupHelper.mergeRects(empty, Collections.singletonList(new RectF(0, 10, 10, 0)));
        assertNull(empty.getRects());
    }
}
