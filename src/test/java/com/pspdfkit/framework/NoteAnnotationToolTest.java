/*
 * Feeds touch events to a NoteAnnotationTool attached to a page built at scale 2 and checks the
 * note that lands in the document. A down followed by an up within the touch slop adds a 32 by 32
 * note centred on the release point in page coordinates, with the preferred colour and icon. It
 * also posts a creation event on the tool bus and an editor command on the page bus, and hands the
 * note to the editing host.
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.events.Commands;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The note tool adds a note where the page is tapped. */
@RunWith(RobolectricTestRunner.class)
public class NoteAnnotationToolTest {
    private final AnnotationPreferencesManager preferences = new AnnotationPreferencesManager(RuntimeEnvironment.getApplication());
    private final AnnotationEditingHost host = new AnnotationEditingHost(preferences);
    private final EventBus toolBus = new EventBus();
    /**
     * Two buses keep the creation event, observed on the tool's bus, apart from the editor command
     * posted on the page's bus.
     */
    private final EventBus pageBus = new EventBus();
    private final PageLayout page = TestPages.bound(new PdfConfiguration.Builder().build(), 2f);
    private final PdfDocument document = page.getState().document;
    private final NoteAnnotationTool tool = new NoteAnnotationTool(new ToolContext(RuntimeEnvironment.getApplication(), toolBus, host));

    @Before
    public void attach() {
        // Trampoline runs computation work immediately on the calling thread, so scheduled work
        // completes without waiting; the hook is reset after each test.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        tool.attach(page, pageBus);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void tapAddsANoteAndOpensItsEditor() {
        preferences.setColor(AnnotationTool.NOTE, Color.GREEN);
        preferences.setNoteAnnotationIcon(AnnotationTool.NOTE, "Key");
        TestObserver<AnnotationEvents.AnnotationCreated> created = toolBus.observe(AnnotationEvents.AnnotationCreated.class).test();
        TestObserver<Commands.ShowAnnotationEditor> editor = pageBus.observe(Commands.ShowAnnotationEditor.class).test();

        assertTrue(tool.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 98, 58)));
        // The release at (100, 60) halves to (50, 30), and the note box (34, 14, 66, 46) is a
        // 32-unit square centred there, 16 units to either side.
        assertTrue(tool.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 60)));
        shadowOf(Looper.getMainLooper()).idle();

        NoteAnnotation note = (NoteAnnotation) document.getAnnotationProvider().getAnnotations(0).get(0);
        assertEquals(new RectF(34, 14, 66, 46), note.getBoundingBox());
        assertEquals("Key", note.getIconName());
        assertEquals(Color.GREEN, note.getColor());
        assertTrue(note.isAttached());
        assertSame(note, created.values().get(0).annotation);
        assertSame(note, editor.values().get(0).annotation);
        // The editor command asks for editing to start straight away, the host records the note as
        // edited, and the page editor disables the note meanwhile.
        assertTrue(editor.values().get(0).forceEditing);
        assertSame(note, host.getEditedAnnotation());
        assertFalse(page.getPageEditor().isAnnotationEnabled(note));
        // The last analytics event sent is the creation event.
        List<Analytics.Event> events = Analytics.getInstance().getSentEvents();
        assertEquals("create_annotation", events.get(events.size() - 1).name);
    }

    @Test
    public void dragBeyondSlopOrReleaseWithoutPressAddsNothing() {
        assertTrue(tool.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        // Moving 20 units on each axis exceeds the slop, so the move and the following up return
        // false and add nothing; a 1 by 2 shift stays inside the slop and adds one note, and an up
        // with no press before it is refused.
        assertFalse(tool.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 30)));
        assertFalse(tool.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100)));
        assertTrue(tool.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        assertTrue(tool.onTouchEvent(touch(MotionEvent.ACTION_UP, 11, 12)));
        assertFalse(tool.onTouchEvent(touch(MotionEvent.ACTION_UP, 200, 200)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, document.getAnnotationProvider().getAnnotations(0).size());
    }
}
