// Stand-in for the PDF SDK's shape-drawing tool base, which cannot be had here: it registers with
// the tool context while attached and takes up the context's options when a stroke starts.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.events.EventBus;

public abstract class BaseShapeTool implements ToolHandler {
    final ToolContext toolContext;

    BaseShapeTool(ToolContext toolContext) {
        this.toolContext = toolContext;
    }

    /** Called as a stroke starts. */
    abstract void refreshOptions();

    @Override
    public void attach(PageViewHost pageView, EventBus eventBus) {
        toolContext.addToolHandler(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) refreshOptions();
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public boolean onSingleTap() {
        return false;
    }

    @Override
    public void transformRects(Matrix matrix) {
    }

    @Override
    public boolean onCancel() {
        toolContext.removeToolHandler(this);
        return false;
    }

    @Override
    public boolean onDestroy() {
        toolContext.removeToolHandler(this);
        return false;
    }
}
