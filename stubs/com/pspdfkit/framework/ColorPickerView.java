// Stand-in for the PDF SDK's colour picker view, which cannot be had here: a row of swatches; a tap
// picks the swatch under it.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private final ColorPicker colorPicker;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, ColorPicker colorPicker) {
        super(context);
        this.colorPicker = colorPicker;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), ViewDrawableUtils.dpToPx(getContext(), 48));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = colorPicker.getColors().length;
        float width = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorPicker.getColors()[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            if (i == colorPicker.getSelectedIndex()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int count = colorPicker.getColors().length;
            int index = getWidth() > 0 ? (int) (event.getX() * count / getWidth()) : 0;
            colorPicker.pick(Math.max(0, Math.min(count - 1, index)));
            invalidate();
        }
        return true;
    }
}
