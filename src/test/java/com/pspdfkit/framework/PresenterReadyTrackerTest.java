/*
 * Robolectric tests of PresenterReadyTracker and ListenerNotifier using real ShapePresenter
 * objects, where giving a presenter an annotation makes it ready. The tracker collects presenters
 * with add, then callOnReady registers one callback. The tests check that the callback runs only
 * after the last presenter is ready and runs at once with none. They also check that add is
 * refused while a callback waits.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The ready callback fires once every added presenter is ready; listeners hear once. */
@RunWith(RobolectricTestRunner.class)
public class PresenterReadyTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PdfConfiguration configuration = new PdfConfiguration.Builder().build();

    private static Annotation ink() {
        Annotation annotation = new Annotation(AnnotationType.INK, 0);
        annotation.setBoundingBox(new RectF(0, 20, 20, 0));
        return annotation;
    }

    @Test
    public void firesOnceAllPresentersAreReady() {
        ShapePresenter first = new ShapePresenter(context, configuration);
        ShapePresenter second = new ShapePresenter(context, configuration);
        PresenterReadyTracker tracker = new PresenterReadyTracker();
        tracker.add(first);
        tracker.add(second);
        final int[] calls = {0};
        tracker.callOnReady(() -> calls[0]++);
        first.setAnnotation(ink());
        // Only one of the two presenters is ready, so the callback must not have run.
        assertEquals(0, calls[0]);
        second.setAnnotation(ink());
        assertEquals(1, calls[0]);
        // Making a presenter ready again after the callback has fired must not run it a second
        // time.
        first.setAnnotation(ink());
        assertEquals(1, calls[0]);
    }

    @Test
    public void emptyTrackerFiresAtOnceAndPendingTrackerRefusesMore() {
        PresenterReadyTracker tracker = new PresenterReadyTracker();
        final int[] calls = {0};
        tracker.callOnReady(() -> calls[0]++);
        assertEquals(1, calls[0]);

        tracker.add(new ShapePresenter(context, configuration));
        tracker.callOnReady(() -> calls[0]++);
        try {
            // The callback registered just above still waits for the first presenter, so this add
            // must throw IllegalStateException and the count stays at 1 from the empty tracker.
            tracker.add(new ShapePresenter(context, configuration));
            fail("add() while a callback is pending");
        } catch (IllegalStateException expected) {
            assertEquals(1, calls[0]);
        }
    }

    @Test
    public void notifierTellsEachListenerOnce() {
        ShapePresenter presenter = new ShapePresenter(context, configuration);
        ListenerNotifier<Annotation> notifier = new ListenerNotifier<>(presenter);
        final List<AnnotationPresenter<Annotation>> heard = new ArrayList<>();
        notifier.addListener(heard::add);
        // Notifying twice must reach the single listener once, and hand it the presenter given to
        // the notifier.
        notifier.notifyListeners();
        notifier.notifyListeners();
        assertEquals(1, heard.size());
        assertSame(presenter, heard.get(0));
    }
}
