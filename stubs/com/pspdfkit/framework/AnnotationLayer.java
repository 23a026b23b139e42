// Stand-in for the PDF SDK's annotation layer, which cannot be had here: the view group over a page
// that shows a presenter for each annotation it holds, within the presenters' memory budget.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.View;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnnotationLayer extends ViewLayout {
    private final PageLayout pageLayout;
    private final PageAnnotationManager manager;
    final Map<Annotation, AnnotationPresenter> presenters = new LinkedHashMap<>();
    /** Annotations whose views go once the next page render is done. */
    public final List<Annotation> annotationsPendingRemoval = new ArrayList<>();
    /** Annotations whose views stay hidden until the next page render is done. */
    public final Collection<Annotation> hiddenAnnotations = new HashSet<>();

    public AnnotationLayer(PageLayout pageLayout, PageAnnotationManager manager) {
        super(pageLayout.getContext());
        this.pageLayout = pageLayout;
        this.manager = manager;
    }

    public AnnotationPresenter getPresenter(Annotation annotation) {
        return presenters.get(annotation);
    }

    public List<Annotation> getAnnotations() {
        return new ArrayList<>(presenters.keySet());
    }

    /**
     * Shows a presenter for each annotation not shown yet; one the memory budget refuses waits in
     * the manager's pending list. With keepDraw the page render still shows it, so its view stays
     * hidden until the next render is done.
     */
    public void addAnnotations(List<Annotation> annotations, boolean keepDraw) {
        if (getParent() == null) pageLayout.addView(this);
        Matrix pageMatrix = pageLayout.getPageMatrix(null);
        for (Annotation annotation : annotations) {
            if (presenters.containsKey(annotation)) continue;
            if (!manager.viewPools.canAddAnnotation(annotation)) {
                if (!manager.pendingAnnotations.contains(annotation)) manager.pendingAnnotations.add(annotation);
                continue;
            }
            AnnotationPresenter presenter = manager.attachAnnotationView(annotation);
            presenters.put(annotation, presenter);
            View view = presenter.getView();
            if (!(view.getLayoutParams() instanceof LayoutParams)) {
                view.setLayoutParams(new LayoutParams(annotation.getBoundingBox(), LayoutParams.SizeMode.EXACT));
            }
            ((LayoutParams) view.getLayoutParams()).bounds.updateScreenRect(pageMatrix);
            view.setVisibility(keepDraw ? View.INVISIBLE : View.VISIBLE);
            if (keepDraw) hiddenAnnotations.add(annotation);
            addView(view);
        }
    }

    public void addAnnotation(Annotation annotation, boolean keepDraw) {
        List<Annotation> annotations = new ArrayList<>();
        annotations.add(annotation);
        addAnnotations(annotations, keepDraw);
    }

    /** Takes the annotations' views off the layer and hands their presenters back to the manager. */
    public void removeAnnotations(List<Annotation> annotations, boolean afterRender) {
        for (Annotation annotation : new ArrayList<>(annotations)) {
            AnnotationPresenter presenter = presenters.remove(annotation);
            hiddenAnnotations.remove(annotation);
            if (presenter == null) continue;
            removeView(presenter.getView());
            manager.releaseAnnotationView(presenter);
        }
    }

    /** Keeps exactly the given annotations on the layer. */
    public void setAnnotations(List<Annotation> annotations, boolean keepDrawCache) {
        List<Annotation> gone = getAnnotations();
        gone.removeAll(annotations);
        removeAnnotations(gone, keepDrawCache);
        addAnnotations(annotations, keepDrawCache);
    }

    public void reset() {
        removeAnnotations(getAnnotations(), false);
        annotationsPendingRemoval.clear();
        hiddenAnnotations.clear();
    }
}
