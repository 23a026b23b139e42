// Stand-in for the PDF SDK's annotation presenters, which cannot be had here: a view that draws its
// annotation's colour (adjusted by the configuration) over its bounds, reports ready once bound,
// and counts the bitmap memory its size needs.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;

public abstract class BaseAnnotationPresenter extends View implements AnnotationPresenter<Annotation> {
    private final PdfConfiguration configuration;
    private final ListenerNotifier<Annotation> readyListeners = new ListenerNotifier<>(this);
    private Annotation annotation;

    protected BaseAnnotationPresenter(Context context, PdfConfiguration configuration) {
        super(context);
        this.configuration = configuration;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addReadyListener(ReadyListener<Annotation> listener) {
        readyListeners.addListener(listener);
        if (annotation != null) readyListeners.notifyListeners();
    }

    @Override
    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        setLayoutParams(new ViewLayout.LayoutParams(annotation.getBoundingBox(), ViewLayout.LayoutParams.SizeMode.EXACT));
        invalidate();
        readyListeners.notifyListeners();
    }

    @Override
    public Annotation getAnnotation() {
        return annotation;
    }

    /** An ARGB_8888 bitmap of the view's size. */
    @Override
    public int getApproximateMemoryUsage() {
        return getWidth() * getHeight() * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (annotation != null) {
            canvas.drawColor(ColorUtils.adjustColor(annotation.getColor(), configuration.isToGrayscale(), configuration.isInvertColors()));
        }
    }
}
