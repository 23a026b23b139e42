/*
 * Lets the user drag a marquee over a page, collects the text rectangles under it, and on release
 * either merges them into a text markup annotation of the current type and color or creates a new
 * one. attach must run before any touch or draw, because it caches the page layout, document, page
 * index and corner radius those paths use. Touch events build the marquee and selectedRects in
 * screen space, onDraw paints them with one shared paint, and transformRects keeps the screen
 * rects in step with the page matrix. selectedAnnotation and annotationSession outlive a single
 * gesture, so successive drags with unchanged color and type extend one annotation until
 * discardAnnotation clears it on a tap, cancel or destroy.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.PageRect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base class with all the basic setup needed for text markup tool handlers to work. */
public abstract class BaseTextMarkupTool implements ToolHandler {

    /**
     * Supplies the current color, event bus and handler registration; it has no access modifier so
     * subclasses in this package can read it.
     */
    @NonNull final ToolContext toolContext;

    /** The document being edited. */
    private PdfDocument document;

    /**
     * Page this handler was attached to; used both for the text rectangle lookup and for the
     * search for a matching markup.
     */
    @IntRange(from = 0) protected int pageIndex;
    /**
     * Raw drag rectangle in view coordinates: left/top stay at the down point while right/bottom
     * follow the finger, so its edges can be out of order.
     */
    @NonNull private final RectF touchBounds = new RectF();
    /**
     * Sorted copy of touchBounds that is drawn as the marquee and mapped to page coordinates.
     */
    @NonNull private final RectF selectionBounds = new RectF();
    /**
     * Text rectangles hit by the current drag, each holding both its page and its screen form;
     * refilled on every move and emptied by resetSelection.
     */
    private List<PageRect> selectedRects = new ArrayList<>();
    /**
     * Annotation that later drags extend while its color and type still match the tool; null means
     * the next release searches for a match or creates one.
     */
    private TextMarkupAnnotation selectedAnnotation;
    /**
     * Set together with selectedAnnotation; each merge and native sync runs between its start and
     * finish calls.
     */
    private AnnotationHighlightTask annotationSession;
    private int cornerRadius; // in px on screen
    /**
     * Static, so every instance shares this paint; the static block configures it once.
     */
    @NonNull private static final Paint highlightPaint = new Paint();
    PageLayout pageLayout;

    static {
        highlightPaint.setColor(Color.argb(253, 152, 175, 199));
        highlightPaint.setStyle(Paint.Style.FILL);
        // MULTIPLY blends the fill with what is already drawn, so the text under the marquee stays
        // visible.
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    public BaseTextMarkupTool(@NonNull final ToolContext toolContext) {
        this.toolContext = toolContext;
    }

    /** Creates a new annotation matching the specified annotation tool. */
    @NonNull
    protected abstract TextMarkupAnnotation createAnnotation();

    @Override
    public final void attach(@NonNull PageViewHost pageView, @NonNull EventBus eventBus) {
        // Everything cached here is read by onTouchEvent and onDraw, which is why attach has to
        // come first.
        this.pageLayout = pageView.getParentView();
        final PageLayout.PageState state = pageLayout.getState();
        document = state.document;
        pageIndex = state.pageIndex;
        // Corner radius of 1 dp, converted to pixels, for every rounded rectangle drawn in onDraw.
        cornerRadius = ViewDrawableUtils.dpToPx(pageLayout.getContext(), 1);
        // Registration is undone in onCancel and onDestroy.
        toolContext.addToolHandler(this);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // selection started
                touchBounds.left = event.getX();
                touchBounds.top = event.getY();
                touchBounds.bottom = event.getY();
                touchBounds.right = event.getX();
                return true;

            case MotionEvent.ACTION_MOVE:
                // selection updated
                touchBounds.bottom = event.getY();
                touchBounds.right = event.getX();
                selectionBounds.set(touchBounds);
                // Dragging up or left gives reversed edges: a down at (200,300) and a move to
                // (120,250) give left 200, right 120, which sort turns into 120,250,200,300.
                selectionBounds.sort();

                // The marquee is converted with this matrix into the coordinates getTextRects
                // takes, and the same matrix then produces each result's screen rectangle.
                final Matrix matrix = pageLayout.getPageMatrix(null);
                RectF marquee = new RectF();
                MatrixUtils.mapRect(selectionBounds, marquee, matrix);
                final List<RectF> rects = document.getInternal().getTextRects(pageIndex, marquee, true);
                // Cleared on every move so the selection reflects only the current marquee, not
                // the union of earlier ones.
                selectedRects.clear();
                if (rects.size() > 0) {
                    for (int i = 0, size = rects.size(); i < size; ++i) {
                        PageRect pageRect = new PageRect(rects.get(i));
                        pageRect.updateScreenRect(matrix);
                        // Sorted so that onDraw gets a rectangle with ordered edges.
                        pageRect.getScreenRect().sort();
                        selectedRects.add(pageRect);
                    }
                    if (!selectedRects.isEmpty()) {
                        // Orders the rectangles by PageRect's own ordering.
                        Collections.sort(selectedRects);
                    }
                }
                pageLayout.refresh();
                return true;

            case MotionEvent.ACTION_UP:
                // selection finished
                if (selectedRects.size() == 0) {
                    // selection finished and the current selection rect
                    // does not intersect any fragments
                    resetSelection();
                    return true;
                }

                // Annotations take page-space rectangles, not the screen ones.
                final List<RectF> rectangles = toRectList(selectedRects);
                // The held annotation is extended only if one exists and its color and type equal
                // the tool's current ones; after a color change, for example, it is dropped and
                // the search below runs again.
                if (selectedAnnotation == null || selectedAnnotation.getColor() != toolContext.getColor() || selectedAnnotation.getType() != getTool().toAnnotationType()) {
                    // finish current highlight editing session
                    discardAnnotation();

                    // First, check if there is already a matching text markup of the same type and color.
                    final TextMarkupAnnotation existingMarkup =
                        TextMarkupHelper.findMatchingMarkup(document, pageIndex, getTool().toAnnotationType(),
                            toolContext.getColor(), rectangles);

                    // This branch does not return, so control falls through to the merge below,
                    // which adds the new rectangles to the found markup.
                    if (existingMarkup != null) {
                        // A matching markup exists, so we will edit that one instead.
                        selectedAnnotation = existingMarkup;
                        annotationSession = AnnotationHighlightTask.create(selectedAnnotation, toolContext.getEventBus());
                        pageLayout.getAnnotationRenderingCoordinator().addAnnotation(selectedAnnotation, true);
                        selectedRects.clear();
                    } else {
                        // Create a new annotation for the new selection.
                        final TextMarkupAnnotation annotation = createAnnotation();
                        toolContext.prepareAnnotation(annotation);
                        annotation.setColor(toolContext.getColor());
                        annotation.setRects(rectangles);
                        // Adding runs asynchronously; the event, the rendering registration and
                        // the analytics event happen on the main thread once it completes.
                        document.getAnnotationProvider().addAnnotationToPageAsync(annotation).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                            @Override
                            public void run() {
                                toolContext.getEventBus().post(AnnotationEvents.createAnnotationEvent(annotation));
                                pageLayout.getAnnotationRenderingCoordinator().addAnnotation(annotation, false);
                                Analytics.getInstance().createEvent("create_annotation").addAnnotation(annotation).send();
                            }
                        });

                        // Assigned right away rather than in the callback, so a drag that ends
                        // before the add completes can already merge into this annotation.
                        selectedAnnotation = annotation;
                        annotationSession = AnnotationHighlightTask.create(selectedAnnotation, toolContext.getEventBus());
                        resetSelection();
                        return true;
                    }
                }

                annotationSession.start();
                // Merges the new rectangles into the rectangles the annotation already has.
                TextMarkupHelper.mergeRects(selectedAnnotation, rectangles);
                // Apply the changes.
                selectedAnnotation.getInternal().synchronizeToNativeObjectIfAttached();
                annotationSession.finish();
                resetSelection();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // The selection was canceled.
                resetSelection();
                return true;
        }

        // Any other action, such as a second pointer, is reported as unhandled.
        return false;
    }

    // selection event converters
    @NonNull
    private static ArrayList<RectF> toRectList(@NonNull final List<PageRect> inputList) {
        // Copies out each PageRect's page-space rectangle in list order; an empty input gives an
        // empty list.
        ArrayList<RectF> outputList = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            RectF rect = inputList.get(i).getPageRect();
            outputList.add(rect);
        }
        return outputList;
    }

    @Override
    public final void transformRects(@NonNull Matrix matrix) {
        // Recomputes only the screen form of each selected text rectangle from the given matrix;
        // the page rectangles stay as they are.
        for (int i = 0; i < selectedRects.size(); i++) {
            selectedRects.get(i).updateScreenRect(matrix);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The marquee is drawn first, then each text rectangle over it; after resetSelection both
        // are empty and nothing visible is drawn.
        canvas.drawRoundRect(selectionBounds, cornerRadius, cornerRadius, highlightPaint);
        for (PageRect pageRect : selectedRects) {
            canvas.drawRoundRect(pageRect.getScreenRect(), cornerRadius, cornerRadius, highlightPaint);
        }
    }

    @Override
    public final boolean onSingleTap() {
        // A tap ends the current editing session, so the next drag searches for a match or creates
        // a new annotation.
        discardAnnotation();
        return false;
    }

    @Override
    public final boolean onCancel() {
        discardAnnotation();
        // Also unregisters from the tool context, which onSingleTap does not do.
        toolContext.removeToolHandler(this);
        return false;
    }

    @Override
    public final boolean onDestroy() {
        discardAnnotation();
        toolContext.removeToolHandler(this);
        return false;
    }

    /**
     * Clears the marquee state but not selectedAnnotation, turns off text selection on the layout
     * and asks for a redraw on the next animation frame.
     */
    private void resetSelection() {
        touchBounds.setEmpty();
        selectionBounds.setEmpty();
        selectedRects.clear();
        pageLayout.setTextSelectionEnabled(false);
        ViewCompat.postInvalidateOnAnimation(pageLayout);
    }

    /**
     * Removes the held annotation from the coordinator's INTERNAL source only while it is
     * attached, then forgets it; calling this with nothing held does nothing.
     */
    private void discardAnnotation() {
        if (selectedAnnotation != null) {
            if (selectedAnnotation.isAttached()) {
                pageLayout.getAnnotationRenderingCoordinator().removeAnnotationsFrom(PageAnnotationManager.AnnotationSource.INTERNAL, Collections.<Annotation>singletonList(selectedAnnotation), true);
            }
            selectedAnnotation = null;
        }
    }
}
