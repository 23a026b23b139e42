/*
 * Places a note annotation where the user taps. A DOWN records the raw touch position, and a later
 * UP within tap slop builds a note at that point and adds it to the document asynchronously. On
 * the main thread the completion then posts a creation event, switches the fragment into editing
 * mode for the note and asks for its editor. attach must run before any touch, since it caches the
 * page layout, event bus, document and page index. The tool draws nothing and ignores transforms
 * and single taps.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.events.Commands;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Handler for creating note annotations. */
public final class NoteAnnotationTool implements ToolHandler {

    @NonNull private Context context;
    @NonNull final ToolContext toolContext;
    @NonNull PdfDocument document;
    @NonNull PageLayout pageLayout;
    @NonNull EventBus eventBus;
    /**
     * Raw screen position of the last DOWN; null before the first DOWN and after each created
     * note, so an UP without a recorded DOWN creates nothing.
     */
    @Nullable private Point pressPoint;
    private int pageIndex;

    public NoteAnnotationTool(@NonNull final ToolContext toolContext) {
        this.toolContext = toolContext;
        // The context is used only for the tap slop check.
        this.context = this.toolContext.getContext();
    }

    @Override
    public final void attach(@NonNull PageViewHost pageView, @NonNull EventBus eventBus) {
        pageLayout = pageView.getParentView();
        this.eventBus = eventBus;
        document = pageLayout.getState().document;
        pageIndex = pageLayout.getState().pageIndex;
        toolContext.addToolHandler(this);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // A note is created only on an UP that follows a recorded DOWN, and only if the finger
        // stayed within tap slop. Raw screen coordinates are compared because pressPoint holds raw
        // values.
        if (event.getActionMasked() == MotionEvent.ACTION_UP &&
            pressPoint != null &&
            ViewDrawableUtils.isWithinTapSlop(context, pressPoint.x, pressPoint.y, (int) event.getRawX(), (int) event.getRawY())) {

            // Create and add note annotation.
            RectF boundingBox = new RectF(event.getX(), event.getY(), event.getX(), event.getY());
            // The zero-size rectangle at the touch point is mapped with the page matrix into page
            // coordinates.
            MatrixUtils.mapRectInPlace(boundingBox, pageLayout.getPageMatrix(null));
            // A negative inset grows each side by 16, giving a 32 by 32 box centered on the point:
            // a point at (100,200) becomes (84,184,116,216).
            boundingBox.inset(-16.0f, -16.0f);
            String iconName = toolContext.getFragment().getAnnotationPreferences().getNoteAnnotationIcon(AnnotationTool.NOTE);
            final NoteAnnotation annotation = new NoteAnnotation(pageIndex, boundingBox, "", iconName); // With custom icon name.
            toolContext.prepareAnnotation(annotation);
            annotation.setColor(toolContext.getFragment().getAnnotationPreferences().getColor(AnnotationTool.NOTE));

            final Completable addingCompletable = document.getInternal().getAnnotationProvider().addAnnotationToPageAsync(annotation);
            Analytics.markAnnotationCreation();
            // The add runs on the computation scheduler and its callbacks run on the main thread,
            // where the fragment and the event buses are used.
            addingCompletable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableCallback() {
                @Override
                public void onComplete() {
                    toolContext.getEventBus().post(AnnotationEvents.createAnnotationEvent(annotation));

                    pageLayout.getPageEditor().setAnnotationsEnabled(false, new Annotation[]{annotation});

                    // Switch to annotation editing mode.
                    toolContext.getFragment().enterAnnotationEditingMode(annotation);

                    // Show annotation properties screen directly.
                    eventBus.post(new Commands.ShowAnnotationEditor(annotation, true));

                    Analytics.getInstance().createEvent("create_annotation").addAnnotation(annotation).send();
                }

                @Override
                public void onError(Throwable e) {
                    // A failure is only logged; pressPoint has already been cleared, so another
                    // note needs a new DOWN.
                    Logger.log(Log.VERBOSE, "NoteCreationHandler", e, "Failed to create note annotation.");
                }
            });

            // Cleared synchronously, before the add completes, so a repeated UP cannot create a
            // second note.
            pressPoint = null;
            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each DOWN overwrites the recorded point; moves are not tracked, so drift is checked
            // only at the UP.
            pressPoint = new Point((int) event.getRawX(), (int) event.getRawY());
            return true;
        }

        // Moves, and an UP that falls outside tap slop, are unhandled; in that case pressPoint
        // keeps its value.
        return false;
    }

    @Override
    public final void transformRects(@NonNull Matrix matrix) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
    }

    @Override
    public final boolean onSingleTap() {
        return false;
    }

    @Override
    public final boolean onCancel() {
        toolContext.removeToolHandler(this);
        return false;
    }

    @Override
    public final boolean onDestroy() {
        toolContext.removeToolHandler(this);
        return false;
    }

    @NonNull
    @Override
    public final AnnotationToolType getType() {
        return AnnotationToolType.NOTE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public final AnnotationTool getTool() {
        return AnnotationTool.NOTE;
    }
}
