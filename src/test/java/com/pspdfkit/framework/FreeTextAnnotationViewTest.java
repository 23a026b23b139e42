/*
 * Tests FreeTextAnnotationView as it binds a FreeTextAnnotation. The view's text, pixel size and
 * colour come from the annotation through a PDF-to-view scale of 2. Typed text flows back into the
 * annotation's contents, and commitContent writes the view's size and bounds back. Changes made on
 * the annotation reach an attached view, typing is recorded after a quiet period timed by a test
 * scheduler, and reset unbinds the view.
 */
package com.pspdfkit.framework;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The free-text view shows its annotation, writes typed text back and commits its size and bounds. */
@RunWith(RobolectricTestRunner.class)
public class FreeTextAnnotationViewTest {
    /**
     * invertColors is on, so the black text set below shows as white.
     */
    private final FreeTextAnnotationView view = new FreeTextAnnotationView(RuntimeEnvironment.getApplication(),
            new PdfConfiguration.Builder().invertColors(true).build());
    private final FreeTextAnnotation annotation = new FreeTextAnnotation(0, new RectF(10, 50, 110, 10), "Hello");

    @After
    public void resetSchedulers() {
        // One test swaps the computation scheduler for a TestScheduler; resetting the hooks keeps
        // that swap out of later tests.
        RxJavaPlugins.reset();
    }

    private void bindAtScale2() {
        annotation.setTextSize(12f);
        annotation.setColor(Color.BLACK);
        Matrix pdfToView = new Matrix();
        pdfToView.setScale(2f, 2f);
        // At a scale of 2, the 12-point text size shows as 24 pixels.
        view.applyTransform(pdfToView, 0.5f);
        view.setAnnotation(annotation);
    }

    @Test
    public void editsTheAnnotationsTextAndCommitsSizeAndBounds() {
        bindAtScale2();
        assertEquals("Hello", view.getText().toString());
        assertEquals(24f, view.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertEquals(new RectF(10, 50, 110, 10), ((ViewLayout.LayoutParams) view.getLayoutParams()).bounds.getPageRect());

        view.setText("Hello world");
        assertEquals("Hello world", annotation.getContents());
        ((ViewLayout.LayoutParams) view.getLayoutParams()).bounds.set(new RectF(10, 60, 150, 10));
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30f);
        // Committing 30 pixels at scale 2 stores 15 as the text size, and the bounds set on the
        // layout params become the bounding box.
        assertTrue(view.commitContent());
        assertEquals(15f, annotation.getTextSize(), 0.01f);
        assertEquals(new RectF(10, 60, 150, 10), annotation.getBoundingBox());
    }

    @Test
    public void unchangedTextCommitsNothingAndStopsListening() {
        bindAtScale2();
        // Nothing has changed since binding, so commitContent reports false, and the later
        // contents change does not reach the view.
        assertFalse(view.commitContent());
        annotation.setContents("Changed elsewhere");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", view.getText().toString());
        // A view with no annotation refuses both beginEdit and commitContent.
        assertFalse(new FreeTextAnnotationView(RuntimeEnvironment.getApplication(), new PdfConfiguration.Builder().build()).beginEdit());
        assertFalse(new FreeTextAnnotationView(RuntimeEnvironment.getApplication(), new PdfConfiguration.Builder().build()).commitContent());
    }

    @Test
    public void contentsChangedElsewhereReachTheViewAndTypingIsRecorded() {
        TestScheduler clock = new TestScheduler();
        // All computation-scheduler work now runs on this virtual clock, so the recording delay is
        // advanced by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        bindAtScale2();
        ViewLayout layer = new ViewLayout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(layer);
        layer.addView(view);
        annotation.setContents("From the document");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("From the document", view.getText().toString());

        final List<Annotation> recorded = new ArrayList<>();
        view.setOnEditRecordedListener((edited, properties) -> {
            recorded.add(edited);
            assertEquals(Collections.singleton(Annotation.PROPERTY_CONTENTS), properties);
        });
        // Both edits happen at the same virtual instant; nothing is recorded at 299 ms and one
        // record arrives at 300 ms, so the two edits merge into a single record of the contents
        // property.
        view.setText("Typed");
        view.setText("Typed more");
        clock.advanceTimeBy(299, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorded.isEmpty());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(annotation), recorded);
    }

    @Test
    public void readyListenersAndPooling() {
        // A one-element array serves as a counter that the lambdas can change.
        final int[] ready = {0};
        // A listener added before binding waits for setAnnotation; one added after binding runs at
        // once.
        view.addReadyListener(presenter -> ready[0]++);
        assertEquals(0, ready[0]);
        bindAtScale2();
        assertEquals(1, ready[0]);
        view.addReadyListener(presenter -> ready[0]++);
        assertEquals(2, ready[0]);
        assertTrue(view.beginEdit());

        // After reset the view holds no annotation and no longer writes typed text into the old
        // one.
        view.reset();
        assertNull(view.getAnnotation());
        annotation.setContents("After reset");
        view.setText("Not written");
        assertEquals("After reset", annotation.getContents());
    }
}
