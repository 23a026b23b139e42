// Stand-in for the PDF SDK's page view, which cannot be had here: it holds a bound page's state,
// its page-to-view matrix, the page's annotation manager and editor, and renders the annotations
// the page state does not hide.
package com.pspdfkit.framework.views.page;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationViewManager;
import com.pspdfkit.framework.PageAnnotationManager;
import com.pspdfkit.framework.PageRenderTask;
import com.pspdfkit.framework.PageViewHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * bind() swaps in a fresh PageState, copies the matrix, clears the last render and hands the new
 * state to the annotation manager, so annotations and types hidden before a rebind start out shown
 * again. refreshRender() needs a bound page and keeps the last render unless forced or given a
 * callback. Otherwise it lists the page's annotations whose type and instance are not hidden;
 * defaultHiddenTypes plays no part in that filter. Every child is laid out over the whole view.
 */
public class PageLayout extends ViewGroup implements PageViewHost {
    private final PageAnnotationManager annotationManager;
    private final PageEditor pageEditor = new PageEditor();
    private final Matrix pageMatrix = new Matrix();
    private PageState state;
    private PageRenderTask lastRender;
    private boolean textSelectionEnabled;

    public PageLayout(Context context, PdfConfiguration configuration, AnnotationViewManager viewManager) {
        super(context);
        annotationManager = new PageAnnotationManager(this, configuration, viewManager);
    }

    /** Shows the page of the document, placed on screen by the page-to-view matrix. */
    public void bind(PdfDocument document, int pageIndex, Matrix pdfToView) {
        state = new PageState(document, pageIndex);
        pageMatrix.set(pdfToView);
        lastRender = null;
        annotationManager.pageState = state;
    }

    @Override
    public PageLayout getParentView() {
        return this;
    }

    public PageState getState() {
        return state;
    }

    /** The page-to-view matrix, copied into reuse when one is given. */
    public Matrix getPageMatrix(Matrix reuse) {
        Matrix matrix = reuse != null ? reuse : new Matrix();
        matrix.set(pageMatrix);
        return matrix;
    }

    public PageEditor getPageEditor() {
        return pageEditor;
    }

    public PageAnnotationManager getAnnotationRenderingCoordinator() {
        return annotationManager;
    }

    public void refresh() {
        invalidate();
    }

    public boolean isTextSelectionEnabled() {
        return textSelectionEnabled;
    }

    public void setTextSelectionEnabled(boolean textSelectionEnabled) {
        this.textSelectionEnabled = textSelectionEnabled;
    }

    public boolean isPageRendered() {
        return lastRender != null;
    }

    public PageRenderTask getLastRender() {
        return lastRender;
    }

    /** Renders the page's annotations that are not hidden; throws when no page is bound. */
    public void refreshRender(boolean force, PageRenderTask.RenderCallback callback) {
        if (state == null) throw new IllegalStateException("No page is bound.");
        if (lastRender != null && !force && callback == null) return;
        List<Annotation> drawn = new ArrayList<>();
        for (Annotation annotation : state.document.getAnnotationProvider().getAnnotations(state.pageIndex)) {
            if (!state.hiddenTypes.contains(annotation.getType()) && !state.isAnnotationHidden(annotation)) drawn.add(annotation);
        }
        lastRender = new PageRenderTask(state.pageIndex, Collections.unmodifiableList(drawn));
        invalidate();
        if (callback != null) callback.onRenderFinished(lastRender, state.pageIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            child.layout(0, 0, right - left, bottom - top);
        }
    }

    /** What is shown of the bound page. */
    public static class PageState {
        public final PdfDocument document;
        public final int pageIndex;
        /** Types the page render leaves out. */
        public final Set<AnnotationType> hiddenTypes = EnumSet.noneOf(AnnotationType.class);
        /** Types hidden whatever the annotation layer does. */
        public final Set<AnnotationType> defaultHiddenTypes = EnumSet.noneOf(AnnotationType.class);
        private final Set<Annotation> hiddenAnnotations = new HashSet<>();

        public PageState(PdfDocument document, int pageIndex) {
            this.document = document;
            this.pageIndex = pageIndex;
        }

        public void hideAnnotation(Annotation annotation) {
            hiddenAnnotations.add(annotation);
        }

        public void showAnnotation(Annotation annotation) {
            hiddenAnnotations.remove(annotation);
        }

        public boolean isAnnotationHidden(Annotation annotation) {
            return hiddenAnnotations.contains(annotation);
        }
    }

    /** Which annotations of the page can be selected for editing. */
    public static class PageEditor {
        private final Set<Annotation> disabledAnnotations = new HashSet<>();

        public void setAnnotationsEnabled(boolean enabled, Annotation... annotations) {
            for (Annotation annotation : annotations) {
                if (enabled) disabledAnnotations.remove(annotation);
                else disabledAnnotations.add(annotation);
            }
        }

        public boolean isAnnotationEnabled(Annotation annotation) {
            return !disabledAnnotations.contains(annotation);
        }
    }
}
