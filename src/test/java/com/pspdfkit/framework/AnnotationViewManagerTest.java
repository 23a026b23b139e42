/*
 * Checks how AnnotationViewManager picks a presenter class for each annotation and which
 * presenters it keeps in its presenters list, then how canAddAnnotation weighs the laid-out size
 * of tracked views against a budget. The first test calls getPresenter over several types and
 * reads the tracked list. The second lays out a tracked presenter's view at two sizes and counts
 * Analytics memory checks.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

/** Each annotation type gets its presenter; tracked presenters' memory has a budget. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationViewManagerTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts with a fresh
     * manager and an empty presenters list.
     */
    private final AnnotationViewManager manager = new AnnotationViewManager(RuntimeEnvironment.getApplication(), new PdfConfiguration.Builder().build());

    private static Annotation of(AnnotationType type) {
        return new Annotation(type, 0);
    }

    @Test
    public void givesEachTypeItsPresenterAndTracksOnlyRenderedOnes() {
        FreeTextAnnotation freeText = new FreeTextAnnotation(0, new RectF(), "text");
        AnnotationPresenter freeTextPresenter = manager.getPresenter(freeText);
        assertTrue(freeTextPresenter instanceof FreeTextPresenter);
        assertSame(freeText, freeTextPresenter.getAnnotation());
        assertTrue(manager.getPresenter(new TextMarkupAnnotation(AnnotationType.SQUIGGLY, 0, null)) instanceof HighlightPresenter);
        // A plain NOTE maps to InkAnnotationView, yet the same type with an appearance stream
        // generator maps to DefaultPresenter below, so the generator is checked before the type.
        assertTrue(manager.getPresenter(of(AnnotationType.NOTE)) instanceof InkAnnotationView);
        AnnotationPresenter shape = manager.getPresenter(of(AnnotationType.POLYLINE));
        assertTrue(shape instanceof ShapePresenter);
        AnnotationPresenter stamp = manager.getPresenter(of(AnnotationType.STAMP));
        assertTrue(stamp instanceof DefaultPresenter);
        Annotation generated = of(AnnotationType.NOTE);
        generated.setAppearanceStreamGenerator(new Object());
        AnnotationPresenter generatedPresenter = manager.getPresenter(generated);
        assertTrue(generatedPresenter instanceof DefaultPresenter);

        // Only the POLYLINE, STAMP and generator-backed presenters end up tracked, in call order;
        // the free-text, squiggly and plain note presenters do not.
        assertEquals(Arrays.asList(shape, stamp, generatedPresenter), manager.presenters);
        assertFalse(AnnotationViewManager.isStandardType(AnnotationType.NOTE));
        assertFalse(AnnotationViewManager.isStandardType(AnnotationType.FREETEXT));
        assertTrue(AnnotationViewManager.isStandardType(AnnotationType.HIGHLIGHT));
    }

    @Test
    public void refusesStandardAnnotationsOnceTrackedMemoryReachesTheBudget() {
        AnnotationPresenter shape = manager.getPresenter(of(AnnotationType.INK));
        // 16384 × 8191 and 16384 × 8192 differ by one row, so the two layouts pin the budget
        // boundary: the first stays under it and the second reaches it.
        shape.getView().layout(0, 0, 16384, 8191);
        int checks = Analytics.getMemoryChecks();
        assertTrue(manager.canAddAnnotation(of(AnnotationType.INK)));
        shape.getView().layout(0, 0, 16384, 8192);
        assertFalse(manager.canAddAnnotation(of(AnnotationType.INK)));
        // A plain NOTE is allowed even over budget and adds no memory check, so the count grows by
        // three: the two INK calls and the generator-backed NOTE.
        assertTrue(manager.canAddAnnotation(of(AnnotationType.NOTE)));
        Annotation generated = of(AnnotationType.NOTE);
        generated.setAppearanceStreamGenerator(new Object());
        assertFalse(manager.canAddAnnotation(generated));
        assertEquals(checks + 3, Analytics.getMemoryChecks());

        // With no tracked presenters the over-budget view no longer counts, and INK is allowed
        // again.
        manager.presenters = Collections.emptyList();
        assertTrue(manager.canAddAnnotation(of(AnnotationType.INK)));
    }
}
