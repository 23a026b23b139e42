/*
 * Robolectric tests that drive one page view's annotation manager and check both sides of each
 * hand-over: whether the manager counts an annotation as handled by the layer, whether the page
 * state hides it, and what the layer lists. JUnit makes a new instance per test, so each test gets
 * a fresh page from TestPages and shares no page state. The only global state, the RxJava
 * scheduler hook, is reset after every test. Most tests call the manager's methods directly and
 * then read its fields. The refresh test instead idles the main looper so posted work finishes
 * before its assertions.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.os.Looper;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.views.page.PageLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import static com.pspdfkit.framework.PageAnnotationManager.AnnotationSource.USER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Annotations move between the page render and the annotation layer. */
@RunWith(RobolectricTestRunner.class)
public class PageAnnotationManagerTest {
    /**
     * STAMP is excluded in the configuration, which is why a stamp must not be selectable later;
     * scale 1 keeps PDF and view coordinates equal.
     */
    private final PageLayout page = TestPages.bound(new PdfConfiguration.Builder().excludedAnnotationTypes(EnumSet.of(AnnotationType.STAMP)).build(), 1f);
    private final PageAnnotationManager manager = page.getAnnotationRenderingCoordinator();
    private final PageLayout.PageState state = page.getState();

    /**
     * Each call gives a new object on page 0 with top 40 above bottom 0, so identity checks can
     * tell two annotations of one type apart.
     */
    private static Annotation annotation(AnnotationType type) {
        Annotation annotation = new Annotation(type, 0);
        annotation.setBoundingBox(new RectF(0, 40, 40, 0));
        return annotation;
    }

    /**
     * Removes the computation-scheduler hook the refresh test installs, so later tests use the
     * normal scheduler.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void layerTakesAnnotationsFromThePageRenderAndGivesThemBack() {
        Annotation ink = annotation(AnnotationType.INK);
        // Adding from USER with both flags false is expected to move the ink into the layer with a
        // ShapePresenter and mark it hidden in the page state.
        manager.addAnnotationsTo(USER, Collections.singletonList(ink), false, false);
        assertTrue(manager.isHandledByLayer(ink));
        assertTrue(state.isAnnotationHidden(ink));
        assertEquals(Collections.singletonList(ink), manager.annotationLayer.getAnnotations());
        AnnotationPresenter presenter = manager.annotationLayer.getPresenter(ink);
        assertTrue(presenter instanceof ShapePresenter);
        // Adding the first annotation attaches the layer to this page view itself.
        assertSame(page, manager.annotationLayer.getParent());

        manager.removeAnnotationsFrom(USER, Collections.singletonList(ink), false);
        assertFalse(manager.isHandledByLayer(ink));
        assertFalse(state.isAnnotationHidden(ink));
        assertTrue(manager.annotationLayer.getAnnotations().isEmpty());
        assertTrue(manager.viewPools.presenters.isEmpty());
        // The presenters map is empty after removal, yet the pools give the ink's ShapePresenter
        // back for a new LINE, so a released presenter is kept and reused for another shape type.
        assertSame(presenter, manager.viewPools.getPresenter(annotation(AnnotationType.LINE)));
    }

    @Test
    public void annotationOverTheBudgetWaitsUntilAViewIsReleased() {
        Annotation first = annotation(AnnotationType.INK);
        Annotation second = annotation(AnnotationType.SQUARE);
        manager.addAnnotationsTo(USER, Collections.singletonList(first), false, false);
        // Gives the first view a very large layout so the layer's views use up the budget and the
        // square cannot fit.
        manager.annotationLayer.getPresenter(first).getView().layout(0, 0, 16384, 8192);
        manager.addAnnotationsTo(USER, Collections.singletonList(second), false, false);
        assertEquals(Collections.singletonList(second), manager.pendingAnnotations);
        assertFalse(manager.isHandledByLayer(second));

        // Releasing the oversized view frees the budget, and the waiting square must move into the
        // layer during this same removal call.
        manager.removeAnnotationsFrom(USER, Collections.singletonList(first), false);
        assertTrue(manager.pendingAnnotations.isEmpty());
        assertEquals(Collections.singletonList(second), manager.annotationLayer.getAnnotations());
        assertTrue(manager.isHandledByLayer(second));
    }

    @Test
    public void boundAndExcludedAnnotationsAreNotSelectable() {
        Annotation ink = annotation(AnnotationType.INK);
        Annotation note = annotation(AnnotationType.NOTE);
        assertTrue(manager.isSelectable(ink));
        // Type alone decides here: an unbound ink is selectable, a stamp excluded by the
        // configuration is not.
        assertFalse(manager.isSelectable(annotation(AnnotationType.STAMP)));

        manager.addBoundAnnotation(ink);
        assertFalse(manager.isSelectable(ink));
        assertTrue(state.isAnnotationHidden(ink));
        // Binding a NOTE is expected to queue it in annotationsPendingRemoval rather than list it
        // among the layer's annotations.
        manager.addBoundAnnotation(note);
        assertEquals(Collections.singletonList(note), manager.annotationLayer.annotationsPendingRemoval);

        // Unbinding undoes both bindings: the ink is selectable and shown again, the queue empties
        // and the note ends up in the layer's list.
        manager.removeBoundAnnotation(ink);
        manager.removeBoundAnnotation(note);
        assertTrue(manager.isSelectable(ink));
        assertFalse(state.isAnnotationHidden(ink));
        assertTrue(manager.annotationLayer.annotationsPendingRemoval.isEmpty());
        assertEquals(Collections.singletonList(note), manager.annotationLayer.getAnnotations());
    }

    @Test
    public void refreshConsumerHidesLayerTypesAndLaysOutWhatTheLayerHandles() throws Exception {
        state.defaultHiddenTypes.add(AnnotationType.CIRCLE);
        state.hiddenTypes.add(AnnotationType.CIRCLE);
        state.hiddenTypes.add(AnnotationType.INK);
        Annotation note = annotation(AnnotationType.NOTE);
        Annotation ink = annotation(AnnotationType.INK);
        // Before this, CIRCLE was hidden by default and INK only currently; afterwards hiddenTypes
        // must be CIRCLE plus NOTE and STAMP, with INK dropped, and only the note goes to the
        // layer.
        manager.createRefreshConsumer().accept(Arrays.asList(note, ink));
        assertEquals(EnumSet.of(AnnotationType.NOTE, AnnotationType.STAMP, AnnotationType.CIRCLE), state.hiddenTypes);
        assertEquals(Collections.singletonList(note), manager.annotationLayer.getAnnotations());
        assertTrue(state.isAnnotationHidden(note));
        assertFalse(state.isAnnotationHidden(ink));
    }

    @Test
    public void refreshPageRendersNotifiesAndCompletes() {
        // Runs computation work on the calling thread, so it is done by the time the looper idles.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        Annotation ink = annotation(AnnotationType.INK);
        // The ink is stored in the document first so the page render has it to draw.
        state.document.getAnnotationProvider().addAnnotationToPageAsync(ink).blockingAwait();
        final List<Integer> updatedPages = new ArrayList<>();
        final int[] completions = {0};
        manager.pageUpdateNotifier = updatedPages::add;
        // This first render is the reference; a different PageRenderTask afterwards shows the page
        // was rendered again.
        page.refreshRender(true, null);
        PageRenderTask firstRender = page.getLastRender();
        manager.addAnnotationsAndRefresh(Collections.singletonList(ink), false, () -> completions[0]++);
        // Runs work posted to the main thread so the refresh completes before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(0), updatedPages);
        assertEquals(1, completions[0]);
        // After this single refresh page 0's version must be 1, and the new render, not the layer,
        // draws the ink.
        assertEquals(1, state.document.getInternal().getPageVersion(0));
        assertNotSame(firstRender, page.getLastRender());
        assertEquals(Collections.singletonList(ink), page.getLastRender().drawnAnnotations);

        // The page draws the ink, the layer the note that comes last: the page is still rendered again.
        PageRenderTask secondRender = page.getLastRender();
        manager.addAnnotationsAndRefresh(Arrays.asList(ink, annotation(AnnotationType.NOTE)), false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(secondRender, page.getLastRender());
    }

    @Test
    public void resetClearsTheLayerAndDetachesIt() {
        Annotation ink = annotation(AnnotationType.INK);
        manager.addAnnotationsTo(USER, Collections.singletonList(ink), false, false);
        // INK is added on purpose, to show that reset brings the set back to just NOTE.
        manager.excludedTypes.add(AnnotationType.INK);
        manager.reset();
        assertTrue(manager.annotationLayer.getAnnotations().isEmpty());
        assertNull(manager.annotationLayer.getParent());
        assertEquals(EnumSet.of(AnnotationType.NOTE), manager.excludedTypes);
        assertFalse(manager.isHandledByLayer(ink));
    }

    @Test
    public void frontConsumerBringsLayerViewsToTheFront() throws Exception {
        Annotation first = annotation(AnnotationType.INK);
        Annotation second = annotation(AnnotationType.INK);
        manager.addAnnotationsTo(USER, Arrays.asList(first, second), false, false);
        // The NOTE is not in the layer; the consumer must skip it and still bring first's view
        // forward.
        new AnnotationFrontConsumer(manager).accept(Arrays.asList(first, annotation(AnnotationType.NOTE)));
        AnnotationLayer layer = manager.annotationLayer;
        // Children are drawn in index order, so the last child is the view in front.
        assertSame(layer.getPresenter(first).getView(), layer.getChildAt(layer.getChildCount() - 1));
    }
}
