package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.pspdfkit.events.EventBus;

/** Interface for page view subviews that paint, allow user input, and are aware of annotation types. */
public interface AnnotationInteractionHandler {

    /** Attaches the subview to its parent view. */
    void attach(@NonNull PageViewHost pageView, EventBus eventBus);

    /** This is called during the Canvas.draw*() pass. */
    void onDraw(Canvas canvas);

    /**
     * Called when the user touches the screen.
     *
     * @return true if the event was handled.
     */
    boolean onTouchEvent(@NonNull MotionEvent motionEvent);

    /** Callback for a single tap gesture. */
    boolean onSingleTap();

    /** Update the screen views with the supplied transform matrix. */
    void transformRects(@NonNull Matrix matrix);

    /**
     * Names the annotation category the handler works with.
     */
    @NonNull
    AnnotationToolType getType();

    /**
     * In the handlers here this unregisters from the tool context and returns false.
     */
    boolean onCancel();

    /**
     * Same contract as onCancel in the handlers here: unregister and return false.
     */
    boolean onDestroy();
}
