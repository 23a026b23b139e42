/*
 * Shows and edits a free-text annotation's contents as a text view, styled from the annotation's
 * colors, alpha, text size and border width, scaled through the PDF-to-view matrix. setAnnotation
 * binds the annotation, listens for its property changes, loads text and layout bounds, and fires
 * pending ready listeners. Typing writes the contents straight back and opens an edit recording
 * that closes 300 ms after the last change. Content changes made elsewhere are posted back into
 * the text. commitContent writes text, size and bounds when the text changed, and reset detaches
 * and clears all per-annotation state so the view can be bound again.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public final class FreeTextAnnotationView extends AnnotationView implements EditableContent, EditStateTracker.EditStateListener, AnnotationPresenter<FreeTextAnnotation> {

    @NonNull private final PdfConfiguration configuration;
    private FreeTextAnnotation annotation;
    @Nullable private String originalContents;
    private boolean updatingContents = false;
    @NonNull private final ListenerNotifier<FreeTextAnnotation> readyListeners = new ListenerNotifier<>(this);
    /**
     * When false, the view stays fully opaque and applyStyle does not copy the annotation's alpha.
     */
    private boolean useAlpha = true;

    @Nullable EditRecordListener editRecordListener;
    /**
     * Non-null only while an edit recording is open, between the first keystroke of a burst and
     * finishEditRecording.
     */
    @Nullable private AnnotationHighlightTask editRecorder;

    /**
     * The pending debounce timer that ends the recording; it is null when no timer runs.
     */
    @Nullable Disposable timerSubscription;

    public FreeTextAnnotationView(@NonNull Context context, @NonNull PdfConfiguration configuration) {
        super(context);
        this.configuration = configuration;
    }

    public final void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
        if (useAlpha) {
            if (annotation != null) {
                setAlpha(annotation.getAlpha());
            }
        } else {
            setAlpha(1);
        }
    }

    @Override
    @NonNull
    protected final RectF getBoundingBox() {
        return annotation != null ? annotation.getBoundingBox() : new RectF();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        super.onTextChanged(charSequence, start, before, count);
        if (annotation != null) {
            // Marks the setContents below as self-caused so onAnnotationPropertyChanged ignores it
            // and does not reset the text and caret while the user types.
            updatingContents = true;
            // Only one recorder is opened per burst of typing, and only if a record listener was
            // set.
            if (editRecorder == null && editRecordListener != null) {
                editRecorder = AnnotationHighlightTask.create(annotation, editRecordListener);
                editRecorder.start();
            }
            // Each keystroke cancels the previous timer, so keystrokes at 0, 100 and 250 ms close
            // the recording at 550 ms.
            if (timerSubscription != null) {
                timerSubscription.dispose();
            }
            timerSubscription = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    timerSubscription = null;
                    finishEditRecording();
                }
            });

            // Skips the write when nothing differs, avoiding a needless property change.
            if (!Objects.equals(charSequence.toString(), annotation.getContents())) {
                annotation.setContents(charSequence.toString());
            }
            updatingContents = false;
        }
    }

    /**
     * Safe to call repeatedly; discarding the recorder makes the next change open a fresh one.
     */
    final void finishEditRecording() {
        if (editRecorder != null) {
            editRecorder.stop();
            editRecorder = null;
        }
    }

    @Override
    public final void applyTransform(@NonNull Matrix pdfToView, float viewToPdf) {
        super.applyTransform(pdfToView, viewToPdf);
        // The text size and padding are derived from the PDF-to-view matrix, so they must be
        // recomputed after it changes.
        applyStyle();
    }

    @NonNull
    @Override
    public final FreeTextAnnotation getAnnotation() {
        return annotation;
    }

    @Override
    public final void setAnnotation(@NonNull FreeTextAnnotation annotation) {

        // Rebinding the same annotation is a no-op, so listener registration, text and caret stay
        // untouched.
        if(annotation.equals(this.annotation)) {
            return;
        }

        // Stops listening to the previously bound annotation before switching.
        if(this.annotation != null) {
            this.annotation.getInternal().removeOnAnnotationPropertyChangeListener(this);
        }

        this.annotation = annotation;
        this.annotation.getInternal().addOnAnnotationPropertyChangeListener(this);

        // The baseline that commitContent compares the edited text against.
        originalContents = annotation.getContents();

        setText(originalContents);
        setLayoutParams(new ViewLayout.LayoutParams(annotation.getBoundingBox(), ViewLayout.LayoutParams.SizeMode.WRAP_CONTENT));

        applyStyle();

        // Fires listeners added before binding; the list is emptied afterwards.
        readyListeners.notifyListeners();
    }

    @Override
    public final void updateBounds() {
        // Requires a bound annotation; existing ViewLayout params are reused so only their bounds
        // change.
        ViewLayout.LayoutParams params = (getLayoutParams() instanceof ViewLayout.LayoutParams) ? (ViewLayout.LayoutParams)getLayoutParams() : new ViewLayout.LayoutParams();
        params.bounds.set(annotation.getBoundingBox());
        setLayoutParams(params);
    }

    @Override
    public final boolean commitContent() {
        stopTextEditing();
        if (annotation != null) {
            String text = getText().toString();
            // Returns true only when the text differs from the contents at bind time; the text
            // size is converted back to PDF scale and the bounds come from the layout params set
            // in setAnnotation.
            if (!TextUtils.equals(originalContents, text)) {
                ViewLayout.LayoutParams params = (ViewLayout.LayoutParams)getLayoutParams();
                annotation.setContents(text);
                annotation.setTextSize(MatrixUtils.toPdfScale(getTextSize(), getPdfToViewMatrix()));
                annotation.setBoundingBox(params.bounds.getPageRect());
                return true;
            } else {
                // With no change to commit, the view stops receiving this annotation's property
                // changes.
                annotation.getInternal().removeOnAnnotationPropertyChangeListener(this);
            }
        }
        return false;
    }

    @Override
    public final boolean beginEdit() {
        if (annotation != null) {
            startTextEditing();
            return true;
        }
        return false;
    }

    @Override
    public final void cancelEdit() {
        // Ends editing and the recording but leaves the current text and the annotation's contents
        // as they are.
        stopTextEditing();
        finishEditRecording();
    }

    @Override
    public final void addReadyListener(@NonNull AnnotationPresenter.ReadyListener<FreeTextAnnotation> listener) {
        readyListeners.addListener(listener);
        // If an annotation is already bound, the new listener fires at once; either way each
        // listener fires only once.
        if(annotation != null) {
            readyListeners.notifyListeners();
        }
    }

    @Override
    public final boolean acceptState(boolean state) {
        // Accepts whatever state is passed in.
        return state;
    }

    @Override
    public final void onAnnotationPropertyChanged(@NonNull Annotation annotation, int property, @Nullable Object oldValue, @Nullable final Object newValue) {
        if (updatingContents) return;
        // Reacts only to content changes on the bound annotation whose value differs from the
        // shown text.
        if (annotation == this.annotation
            && property == Annotation.PROPERTY_CONTENTS
            && newValue != null
            && !getText().toString().equals(newValue)) {
            // An outside change ends the current recording so it is not merged with the user's
            // typing.
            finishEditRecording();
            // Deferred to the view's message queue; the caret is moved to the end of the replaced
            // text.
            post(new Runnable() {
                @Override
                public final void run() {
                    FreeTextAnnotationView.this.setText(newValue.toString());
                    FreeTextAnnotationView.this.setSelection(getText().length());
                }
            });
        }
    }

    @Override
    public final boolean isTransient() {
        return false;
    }

    public final void setOnEditRecordedListener(@Nullable EditRecordListener listener) {
        editRecordListener = listener;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void reset() {
        // Detaches from the annotation before clearing it, then drops the recorder, the timer and
        // pending ready listeners so nothing fires for a later annotation.
        super.reset();
        if (annotation != null) {
            annotation.getInternal().removeOnAnnotationPropertyChangeListener(this);
        }
        annotation = null;
        originalContents = null;
        updatingContents = false;
        editRecordListener = null;
        finishEditRecording();
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        readyListeners.listeners.clear();
    }

    @Override
    public final void applyStyle() {
        if (annotation != null)
        {
            // Text and fill colors pass through the configuration's grayscale and invert settings.
            setTextColor(ColorUtils.adjustColor(annotation.getColor(), configuration.isToGrayscale(), configuration.isInvertColors()));
            
            if(useAlpha) {
                setAlpha(annotation.getAlpha());
            }
            
            setTextSize(TypedValue.COMPLEX_UNIT_PX, MatrixUtils.toViewScale(annotation.getTextSize(), getPdfToViewMatrix()));
            setBackgroundColor(ColorUtils.adjustColor(annotation.getFillColor(), configuration.isToGrayscale(), configuration.isInvertColors()));

            // A border width below 1, for example 0 or 0.5, counts as 1, giving 1.5 PDF units
            // before conversion to view pixels and rounding.
            int padding = Math.round(MatrixUtils.toViewScale(Math.max(annotation.getBorderWidth(), 1) * 1.5f, getPdfToViewMatrix()));
            setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public final int getApproximateMemoryUsage()
    {
        // Reports no memory usage for this view.
        return 0;
    }
}
