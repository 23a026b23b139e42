/*
 * Drives a highlight tool built on BaseTextMarkupTool with raw touch events over a page holding
 * three word rects. It then checks the annotations stored in the document, the events posted on
 * the bus and the page's hidden and internal annotation state. A down, move and up sequence
 * selects the words under the dragged rect. The first drag creates a markup, and a later drag, or
 * a drag over a same-coloured markup, extends it. A single tap ends the session and restores the
 * page.
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Dragging over text marks it up, grows a matching markup, and a tap ends the session. */
@RunWith(RobolectricTestRunner.class)
public class BaseTextMarkupToolTest {
    /**
     * Rects are given as left, top, right, bottom with top above bottom: WORD_1 and WORD_2 share
     * the line y 90–100, and WORD_3 sits on the line y 70–80.
     */
    private static final RectF WORD_1 = new RectF(10, 100, 50, 90);
    private static final RectF WORD_2 = new RectF(60, 100, 100, 90);
    private static final RectF WORD_3 = new RectF(10, 80, 50, 70);
    private final EventBus bus = new EventBus();
    private final PageLayout page = TestPages.bound(new PdfConfiguration.Builder().build(), 2f, WORD_1, WORD_2, WORD_3);
    private final PdfDocument document = page.getState().document;
    private final ToolContext toolContext = new ToolContext(RuntimeEnvironment.getApplication(), bus,
            new AnnotationEditingHost(new AnnotationPreferencesManager(RuntimeEnvironment.getApplication())));
    /**
     * Only the markup factory and the two type getters are supplied; createAnnotation reads the
     * inherited pageIndex and starts with null rects, which the drag fills in.
     */
    private final BaseTextMarkupTool tool = new BaseTextMarkupTool(toolContext) {
        @Override
        protected TextMarkupAnnotation createAnnotation() {
            return new TextMarkupAnnotation(AnnotationType.HIGHLIGHT, pageIndex, null);
        }

        @Override
        public AnnotationToolType getType() {
            return AnnotationToolType.HIGHLIGHT_ANNOTATIONS;
        }

        @Override
        public AnnotationTool getTool() {
            return AnnotationTool.HIGHLIGHT;
        }
    };

    @Before
    public void attach() {
        // The markup takes the context colour, and the tests assert it on the result; the second
        // test changes it between drags.
        toolContext.setColor(Color.YELLOW);
        tool.attach(page, bus);
    }

    /** Drags over the view rect (page coordinates are half of these). */
    private void drag(float left, float top, float right, float bottom) {
        assertTrue(tool.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0)));
        assertTrue(tool.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, right, bottom, 0)));
        assertTrue(tool.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, bottom, 0)));
        // Idling the main looper runs work queued by the gesture, so the document, bus and page
        // state are settled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Annotation> annotations() {
        return document.getAnnotationProvider().getAnnotations(0);
    }

    @Test
    public void dragMarksUpTextThenGrowsItAndATapEndsTheSession() {
        // Subscribing before the first drag makes index 0 the creation event and index 1 the
        // update from the second drag.
        TestObserver<Object> events = bus.observe(Object.class).test();
        // Halved, this drag covers x 0–105 and y 85–105, which takes in WORD_1 and WORD_2 (y
        // 90–100) but not WORD_3 (y 70–80).
        drag(0, 170, 210, 210);
        TextMarkupAnnotation markup = (TextMarkupAnnotation) annotations().get(0);
        assertEquals(Color.YELLOW, markup.getColor());
        assertEquals(Arrays.asList(WORD_1, WORD_2), markup.getRects());
        assertTrue(events.values().get(0) instanceof AnnotationEvents.AnnotationCreated);
        PageAnnotationManager coordinator = page.getAnnotationRenderingCoordinator();
        // While the session runs, the new markup is held as an INTERNAL annotation and hidden in
        // the page state; the tap below undoes both.
        assertEquals(Collections.singletonList(markup), coordinator.getAnnotationsFor(PageAnnotationManager.AnnotationSource.INTERNAL));
        assertTrue(page.getState().isAnnotationHidden(markup));

        // Halved to x 0–55 and y 65–85, this drag reaches only WORD_3, which is appended to the
        // same markup instead of making a second annotation.
        drag(0, 130, 110, 170);
        assertEquals(1, annotations().size());
        assertEquals(3, markup.getRects().size());
        assertTrue(events.values().get(1) instanceof AnnotationEvents.AnnotationUpdated);

        assertFalse(tool.onSingleTap());
        assertTrue(coordinator.getAnnotationsFor(PageAnnotationManager.AnnotationSource.INTERNAL).isEmpty());
        assertFalse(page.getState().isAnnotationHidden(markup));
    }

    @Test
    public void dragOverAMatchingMarkupGrowsItAndOtherColoursStartANewOne() {
        // The existing markup has the same type and colour as the tool, so the drag below extends
        // it; new RectF makes the markup's rect a separate object from the shared WORD_1 constant.
        TextMarkupAnnotation existing = new TextMarkupAnnotation(AnnotationType.HIGHLIGHT, 0, Collections.singletonList(new RectF(WORD_1)));
        existing.setColor(Color.YELLOW);
        document.getAnnotationProvider().addAnnotationToPageAsync(existing).blockingAwait();

        drag(0, 170, 210, 210);
        assertEquals(1, annotations().size());
        assertEquals(Arrays.asList(WORD_1, WORD_2), existing.getRects());

        toolContext.setColor(Color.RED);
        // In red the existing yellow markup no longer matches, so the same drag adds a second
        // annotation.
        drag(0, 170, 210, 210);
        assertEquals(2, annotations().size());
        assertEquals(Color.RED, annotations().get(1).getColor());
    }

    @Test
    public void dragOverNoTextOrCancelledAddsNothing() {
        // Halved, this rect spans 150–200 on both axes, clear of every word, so nothing is added;
        // the down-then-cancel pair after it adds nothing either.
        drag(300, 300, 400, 400);
        assertTrue(tool.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 170, 0)));
        assertTrue(tool.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 210, 210, 0)));
        assertTrue(annotations().isEmpty());
        // After these gestures text selection is off, onCancel reports false and no tool handlers
        // remain registered.
        assertFalse(page.isTextSelectionEnabled());
        assertFalse(tool.onCancel());
        assertTrue(toolContext.getToolHandlers().isEmpty());
    }
}
