/*
 * Robolectric tests of the line, polyline, polygon and no-op annotation tools against one
 * ToolContext, EventBus and page layout at scale 1. A touch makes a tool read colour, fill,
 * thickness, border style and line ends from the context into its options field. Attaching a tool
 * registers it in the context's handler list. The helper down builds a single ACTION_DOWN at (5,
 * 5).
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.support.v4.util.Pair;
import android.view.MotionEvent;

import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

/** Line, polygon and polyline tools take their options from the tool context; the no-op tool. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationToolsTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts from a fresh context
     * with no tool registered and no values set.
     */
    private final PageLayout page = TestPages.bound(new PdfConfiguration.Builder().build(), 1f);
    private final EventBus bus = new EventBus();
    private final ToolContext toolContext = new ToolContext(RuntimeEnvironment.getApplication(), bus,
            new AnnotationEditingHost(new AnnotationPreferencesManager(RuntimeEnvironment.getApplication())));

    private static MotionEvent down() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
    }

    @Test
    public void lineToolBuildsItsOptionsFromTheToolContext() {
        toolContext.setColor(Color.RED);
        toolContext.setFillColor(Color.BLUE);
        toolContext.setThickness(3f);
        toolContext.setBorderStyle(BorderStyle.DASHED, Arrays.asList(1, 3));
        toolContext.setLineEnds(new Pair<>(LineEndType.OPEN_ARROW, LineEndType.CIRCLE));
        LineAnnotationTool line = new LineAnnotationTool(toolContext);
        line.attach(page, bus);
        assertEquals(Collections.<ToolHandler>singletonList(line), toolContext.getToolHandlers());

        // The options exist only after a touch, and they carry the values set on the context
        // above, including the dash array [1, 3].
        assertTrue(line.onTouchEvent(down()));
        LineAnnotationOptions options = (LineAnnotationOptions) line.options;
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, 3f, BorderStyle.DASHED, Arrays.asList(1, 3)),
                Arrays.asList(options.color, options.fillColor, options.thickness, options.borderStyle, options.dashArray));
        assertEquals(new Pair<>(LineEndType.OPEN_ARROW, LineEndType.CIRCLE), options.lineEnds);
        // onDestroy returns false and leaves the context's handler list empty.
        assertFalse(line.onDestroy());
        assertTrue(toolContext.getToolHandlers().isEmpty());
    }

    @Test
    public void polyToolsRenewOptionsOnlyWhenTheContextChanged() {
        PolylineAnnotationTool polyline = new PolylineAnnotationTool(toolContext);
        PolygonAnnotationTool polygon = new PolygonAnnotationTool(toolContext);
        polyline.onTouchEvent(down());
        polygon.onTouchEvent(down());
        PolyAnnotationOptions polylineOptions = polyline.options;
        PolyAnnotationOptions polygonOptions = polygon.options;
        polyline.onTouchEvent(down());
        polygon.onTouchEvent(down());
        // The same options object after a second touch shows each tool reuses its options while
        // the context is unchanged.
        assertSame(polylineOptions, polyline.options);
        assertSame(polygonOptions, polygon.options);

        toolContext.setLineEnds(new Pair<>(LineEndType.NONE, LineEndType.SLASH));
        polyline.onTouchEvent(down());
        polygon.onTouchEvent(down());
        assertEquals(LineEndType.SLASH, ((PolylineAnnotationOptions) polyline.options).getLineEnds().second);
        // The polygon keeps its options object, so a line-ends change alone renews only the
        // polyline's options.
        assertSame(polygonOptions, polygon.options);

        toolContext.setThickness(8f);
        polygon.onTouchEvent(down());
        assertTrue(polygon.options instanceof PolygonAnnotationOptions);
        // A thickness change does renew the polygon's options, now a PolygonAnnotationOptions
        // carrying 8.
        assertEquals(8f, polygon.options.thickness, 0f);
    }

    @Test
    public void noneToolRegistersAndConsumesNothing() {
        NoneAnnotationTool none = new NoneAnnotationTool(toolContext);
        none.attach(page, bus);
        assertEquals(Collections.<ToolHandler>singletonList(none), toolContext.getToolHandlers());
        // The no-op tool declines the touch, the tap and the cancel, and after these calls the
        // handler list is empty again.
        assertFalse(none.onTouchEvent(down()));
        assertFalse(none.onSingleTap());
        assertFalse(none.onCancel());
        assertTrue(toolContext.getToolHandlers().isEmpty());
    }
}
