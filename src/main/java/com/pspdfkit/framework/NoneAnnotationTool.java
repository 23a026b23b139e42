/*
 * Handler for the state in which no annotation tool is active: it registers with the tool context
 * on attach and unregisters on cancel or destroy. Apart from that it draws nothing, ignores
 * transforms and returns false for every touch and tap.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.pspdfkit.events.EventBus;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

/** Handler for the none annotation tool. */
public final class NoneAnnotationTool implements ToolHandler {

    @NonNull private final ToolContext toolContext;

    public NoneAnnotationTool(@NonNull ToolContext toolContext) {
        this.toolContext = toolContext;
    }

    @Override
    public final void transformRects(@NonNull Matrix matrix) {
    }

    @Override
    public final void attach(@NonNull PageViewHost pageView, EventBus eventBus) {
        // Registration is the only effect of attach; the page view and event bus are not kept.
        toolContext.addToolHandler(this);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every action, including DOWN, is reported as unhandled, so this handler never starts a
        // gesture of its own.
        return false;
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
        // Cancel and destroy both unregister the handler and report nothing handled.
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
        return AnnotationToolType.NONE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public final AnnotationTool getTool() {
        return AnnotationTool.NONE;
    }
}
