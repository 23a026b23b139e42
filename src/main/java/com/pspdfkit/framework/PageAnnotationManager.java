package com.pspdfkit.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.views.page.PageLayout;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helps to resolve annotation routing and coordinate page updates.
 */
public final class PageAnnotationManager implements ResettableComponent {

    /** Completion callback for {@link #addAnnotations}/{@link #addAnnotationsAndRefresh}. */
    public interface CompletionCallback {
        void onComplete();
    }

    /** Specifies where an annotation originated. */
    public enum AnnotationSource {
        USER,
        INTERNAL
    }

    /** Annotations bound to this manager. They are never selectable. */
    @NonNull
    private final List<Annotation> boundAnnotations = new ArrayList<>();

    /** Annotation types excluded by the configuration. */
    @NonNull
    private final EnumSet<AnnotationType> ignoredTypes;
    /** Already attached annotation views. */
    @NonNull
    List<AnnotationPresenter> annotationViews = new ArrayList<>();
    /** Annotation types that are always handled by the annotation layer. */
    @NonNull
    public final EnumSet<AnnotationType> excludedTypes = EnumSet.noneOf(AnnotationType.class);
    /** Annotations handled by the annotation layer, grouped by their source. */
    @NonNull
    private final Map<AnnotationSource, List<Annotation>> annotationsBySource = new HashMap<>();
    /** Annotations waiting for a free annotation view. */
    @NonNull
    final List<Annotation> pendingAnnotations = new ArrayList<>();
    /** Observables subscribed to by this manager. Will be canceled on reset. */
    @NonNull
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Layer that hosts the annotation views of this page. */
    @NonNull
    @VisibleForTesting public final AnnotationLayer annotationLayer;
    /** The page layout this manager belongs to. */
    @NonNull
    public final PageLayout pageLayout;
    /** Manages the pool of view resources. */
    @NonNull
    final AnnotationViewManager viewPools;
    /** Indicates if the page is dirty. */
    public boolean dirty = false;
    /** Notified when the page has been updated. */
    public PageUpdateNotifier pageUpdateNotifier;
    /** State associated with the currently bound page. */
    @Nullable
    public PageLayout.PageState pageState;
    @Nullable
    public Disposable renderDisposable;

    /**
     * Creates a new annotation manager that is responsible for coordinating page rendering.
     */
    public PageAnnotationManager(@NonNull PageLayout pageLayout, @NonNull PdfConfiguration configuration, @NonNull AnnotationViewManager viewPools) {
        this.pageLayout = pageLayout;

        // Collect all annotation types excluded by the configuration.
        ignoredTypes = AnnotationTypeFilter.getExcludedTypes(configuration);

        this.viewPools = viewPools;

        // Notes are drawn by the annotation layer.
        excludedTypes.add(AnnotationType.NOTE);

        // Initialize the annotation layer.
        annotationLayer = new AnnotationLayer(pageLayout, this);
    }

    /** Adds a single annotation to the internal annotations. */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final void addAnnotation(@NonNull Annotation annotation, boolean refresh) {
        // A refresh here replaces the draw cache, so the cached drawing is kept only when no
        // refresh is requested.
        addAnnotationsTo(AnnotationSource.INTERNAL, Collections.singletonList(annotation), !refresh, refresh);
    }

    /**
     * Adds the annotations to the source's list and moves those not yet handled by the layer from
     * the page render onto the layer.
     */
    public final void addAnnotationsTo(@NonNull AnnotationSource source, @NonNull List<? extends Annotation> annotations, boolean keepDraw, boolean refresh) {
        // Get a list of all annotations attributed to this source.
        List<Annotation> existingAnnotations = getAnnotationsFor(source);

        // Virtually the same call, ignore.
        if (existingAnnotations == annotations) {
            // Passing the list returned by getAnnotationsFor for the same source adds nothing,
            // because every entry is already present.
            return;
        }

        // Add all annotation entries that have not been added yet.
        List<Annotation> annotationsToLayout = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (!existingAnnotations.contains(annotation)) {
                // Only lay out annotations that were not handled by the layer before.
                if (!isHandledByLayer(annotation)) {
                    annotationsToLayout.add(annotation);
                }
                existingAnnotations.add(annotation);
            }
        }

        // Update the state if some annotations were changed.
        if (!annotationsToLayout.isEmpty()) {
            // Add all annotations to the state.
            for (Annotation annotation : annotationsToLayout) {
                // The layer draws these now, so they are hidden from the page render to avoid
                // drawing them twice.
                getPageState().hideAnnotation(annotation);
            }
            // Layout all annotationViews that have been changed.
            annotationLayer.addAnnotations(annotationsToLayout, keepDraw);
            // Refresh the page if needed.
            if (refresh) {
                // Only render the page if it is not dirty.
                refreshPage(!dirty, false, true, null);
            }
        }
    }

    /**
     * Removes the annotations from the source's list and hands those no longer on the layer back
     * to the page render. Entries not in the list are ignored.
     */
    public final void removeAnnotationsFrom(@NonNull AnnotationSource source, @NonNull List<? extends Annotation> annotations, boolean refresh) {
        // Get a list of all annotations attributed to this source.
        List<Annotation> existingAnnotations = getAnnotationsFor(source);

        // Remove all annotation entries that have been removed.
        List<Annotation> annotationsToRemove = new ArrayList<>();
        if (existingAnnotations == annotations) {
            // Directly remove all if this is the same object.
            List<Annotation> annotationsCopy = new ArrayList<>(existingAnnotations);
            existingAnnotations.clear();
            for (Annotation annotation : annotationsCopy) {
                // Only remove annotations not handled by the layer anymore.
                if (!isHandledByLayer(annotation)) annotationsToRemove.add(annotation);
            }
        } else {
            // Still in the list, remove from our state.
            for (Annotation annotation : annotations) {
                if (existingAnnotations.contains(annotation)) {
                    existingAnnotations.remove(annotation);
                    // Only remove annotations not handled by the layer anymore.
                    if (!isHandledByLayer(annotation)) annotationsToRemove.add(annotation);
                }
            }
        }

        // Update the state if needed.
        if (!annotationsToRemove.isEmpty()) {
            // Remove all annotations from the state.
            for (Annotation annotation : annotationsToRemove) {
                // The page render must draw these again now that their views go away.
                getPageState().showAnnotation(annotation);
            }
            // Remove all removed annotation views.
            annotationLayer.removeAnnotations(annotationsToRemove, false);
            // Refresh the page if needed.
            if (refresh) refreshPage(true, false, true, null);
        }
    }

    /**
     * Never returns null. The returned list is the live per-source list, so changing it changes
     * what the layer is considered to handle.
     */
    @NonNull
    public final List<Annotation> getAnnotationsFor(@NonNull AnnotationSource source) {
        List<Annotation> existingAnnotations = annotationsBySource.get(source);
        if (existingAnnotations == null) {
            existingAnnotations = new ArrayList<>();
            annotationsBySource.put(source, existingAnnotations);
        }

        return existingAnnotations;
    }

    /**
     * Bound annotations are excluded from selection. Adding one that is already bound does
     * nothing.
     */
    public final void addBoundAnnotation(@NonNull Annotation annotation) {
        // Already bound, ignore.
        if (boundAnnotations.contains(annotation)) return;
        boundAnnotations.add(annotation);

        // Annotations handled by the layer are removed from it after the next render.
        if (isHandledByLayer(annotation)) {
            // The view stays until the next refreshPage completes, so it stays visible until the
            // new render is ready.
            annotationLayer.annotationsPendingRemoval.add(annotation);
        }
        // Otherwise a refresh must be explicitly requested.
        else {
            // Only the page state changes; the render updates on the next refresh.
            getPageState().hideAnnotation(annotation);
        }
    }

    /** @see #addBoundAnnotation */
    public final void removeBoundAnnotation(@NonNull Annotation annotation) {
        // Not bound, ignore.
        if (!boundAnnotations.contains(annotation)) return;
        boundAnnotations.remove(annotation);

        // Annotations handled by the layer are added back to it.
        if (isHandledByLayer(annotation)) {
            annotationLayer.annotationsPendingRemoval.remove(annotation);
            // The view is added back immediately, without keeping the draw cache.
            annotationLayer.addAnnotation(annotation, false);
        }
        // Otherwise a refresh must be explicitly requested.
        else {
            getPageState().showAnnotation(annotation);
        }
    }

    /**
     * Binds all given annotations and refreshes them.
     */
    public final void addAnnotations(@NonNull List<? extends Annotation> annotations, @Nullable CompletionCallback completionCallback) {
        // Add all annotations to the bound list.
        for (Annotation annotation : annotations) {
            // Binding runs first so the refresh below already sees the changed hidden state.
            addBoundAnnotation(annotation);
        }

        // And finally refresh the annotations and render the page.
        refreshAnnotations(annotations, completionCallback);
    }

    /**
     * Unbinds all given annotations and refreshes them.
     */
    public final void removeAnnotations(@NonNull List<? extends Annotation> annotations, @Nullable CompletionCallback completionCallback) {
        // Remove all annotations from the bound list.
        for (Annotation annotation : annotations) {
            removeBoundAnnotation(annotation);
        }
        refreshAnnotations(annotations, completionCallback);
    }

    /** Refreshes the given annotations and notifies listeners about page updates of attached annotations. */
    public final void addAnnotationsAndRefresh(@NonNull List<? extends Annotation> annotations, boolean updateNativeObject, @Nullable CompletionCallback completionCallback) {
        // This path may send a page update notification; the bind and unbind paths never do.
        applyAnnotationChanges(annotations, updateNativeObject, true, completionCallback);
    }

    private void refreshAnnotations(@NonNull List<? extends Annotation> annotations, @Nullable CompletionCallback completionCallback) {
        applyAnnotationChanges(annotations, false, false, completionCallback);
    }

    /**
     * Synchronizes all annotations in the given list and refreshes the page.
     */
    private void applyAnnotationChanges(@NonNull List<? extends Annotation> annotations,
                                        boolean updateNativeObject, boolean checkDirty,
                                        @Nullable final CompletionCallback completionCallback) {
        // Annotations whose views stay visible on the layer while the page is re-rendered.
        final List<Annotation> annotationsManagedByViewManager = new ArrayList<>();

        // Whether to render the page; set if any annotation in the list is drawn by the page.
        boolean render = false;
        // Set if any attached non-note annotation is in the list, and only when checkDirty is
        // true.
        boolean notifyUpdate = false;
        for (final Annotation annotation : annotations) {
            // Make sure annotations are synchronized back if they have been attached.
            annotation.getInternal().synchronizeToNativeObjectIfAttached();

            // Attached non-note annotations require a page update notification.
            if (checkDirty && annotation.getType() != AnnotationType.NOTE && annotation.isAttached()) {
                notifyUpdate = true;
            }

            boolean handledByLayer = isHandledByLayer(annotation);
            // With an empty list, render and notifyUpdate stay false, so refreshPage only waits
            // for the layer and then calls the callback.
            render |= !handledByLayer;
            // When the page itself draws these annotations, their views are added with a kept draw
            // cache, so they remain visible until the new render replaces them.
            if (updateNativeObject && !handledByLayer && AnnotationSyncHelper.supportsDrawCache(annotation)) {
                annotationsManagedByViewManager.add(annotation);
            }
        }

        // Show the views of these annotations while the page is rendered.
        if (!annotationsManagedByViewManager.isEmpty()) {
            annotationLayer.addAnnotations(annotationsManagedByViewManager, true);
        }

        // The wrapper is only needed when temporary views were added. Otherwise the caller's
        // callback is passed on unchanged.
        refreshPage(render, notifyUpdate, false, annotationsManagedByViewManager.isEmpty() ? completionCallback : new CompletionCallback() {
            @Override
            public void onComplete() {
                // Now once we re-rendered the page, clean-up the keep draw states.
                annotationLayer.removeAnnotations(annotationsManagedByViewManager, true);
                // Invoke the original callback.
                if (completionCallback != null) completionCallback.onComplete();
            }
        });
    }

    /**
     * Prepares a page render if needed.
     * The annotations should already be {@link #addAnnotationsTo(AnnotationSource, List, boolean, boolean) added} to the annotation manager.
     */
    public final void refreshPage(boolean render, boolean notifyUpdate, boolean forcePageRedraw, @Nullable final CompletionCallback completionCallback) {
        // Nothing to wait for if the layer has no children.
        Completable layerCompletionCallback = Completable.complete();
        if (annotationLayer.getChildCount() != 0) {
            layerCompletionCallback = Completable.create(new AnnotationLayerCompletion(annotationLayer));
        }
        // The layer completion is subscribed on the main thread, ahead of any invalidation or
        // render queued below.
        layerCompletionCallback = layerCompletionCallback.subscribeOn(AndroidSchedulers.mainThread());

        // Invalidate the page and notify about the update if requested.
        if (render || notifyUpdate) {
            // Needs a bound page, since getPageState throws otherwise. Invalidation is subscribed
            // on a computation thread and its result observed on the main thread, so the
            // notification runs on the main thread.
            Completable pageInvalidation = FrameworkCore.getInstance().invalidatePage(getPageState().document, getPageState().pageIndex);
            FrameworkCore.ensureInitialized();
            layerCompletionCallback = layerCompletionCallback.subscribeOn(AndroidSchedulers.mainThread())
                    .andThen(pageInvalidation.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()))
                    .andThen(Completable.fromAction(new Action() {
                        @Override
                        public void run() throws Exception {
                            // pageUpdateNotifier must be set before a refresh with notifyUpdate
                            // true.
                            if (notifyUpdate) {
                                pageUpdateNotifier.notifyPageUpdated(getPageState().pageIndex);
                            }
                        }
                    }));
        }

        // Re-render the page if needed.
        if (render) {
            layerCompletionCallback = layerCompletionCallback.andThen(Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter emitter) throws Exception {
                    try {
                        // For a page that is already rendered, completion waits for the new render
                        // to finish.
                        if (pageLayout.isPageRendered()) {
                            pageLayout.refreshRender(false, new PageRenderTask.RenderCallback() {
                                @Override
                                public void onRenderFinished(@NonNull PageRenderTask pageRenderTask, int page) {
                                    emitter.onComplete();
                                }
                            });
                        } else {
                            // forcePageRedraw only matters when the page has not been rendered
                            // yet, and completion then does not wait for the render.
                            if (forcePageRedraw) pageLayout.refreshRender(true, null);
                            emitter.onComplete();
                        }
                    } catch (IllegalStateException e) {
                        // A new page may have been bound before this call was dispatched; it will be rendered anyway.
                        Logger.log(Log.VERBOSE, "PSPDFKit.PageLayout", "Attempted to refresh page render after rebinding...");
                        // Completing here still lets the final step below run, so pending views
                        // are cleaned up and the callback fires.
                        emitter.onComplete();
                    }
                }
            }));
        }

        // Subscribe for the end of all these actions.
        disposables.add(layerCompletionCallback.subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // Once we finished rendering clear the old drawing layer and show the render.
                annotationLayer.removeAnnotations(annotationLayer.annotationsPendingRemoval, true);
                annotationLayer.annotationsPendingRemoval.clear();

                // Views hidden while the page rendered are made visible again, and the set is
                // emptied so they are not shown a second time.
                for (Annotation annotation : annotationLayer.hiddenAnnotations) {
                    // Get the attached view and show it.
                    AnnotationPresenter presenter = annotationLayer.getPresenter(annotation);
                    if (presenter != null) presenter.getView().setVisibility(View.VISIBLE);
                }
                annotationLayer.hiddenAnnotations.clear();

                // Dispatch completion callback.
                if (completionCallback != null) completionCallback.onComplete();
            }
        }));
    }

    /**
     * Returns the view for the given annotation, reusing an already attached one or obtaining a new one.
     */
    @NonNull
    public final AnnotationPresenter attachAnnotationView(@NonNull Annotation annotation) {
        // Returns the presenter already on the layer or a new one from the pool, detached from any
        // parent so the caller can add its view again. Android refuses to add a view that still
        // has a parent.
        AnnotationPresenter presenter = annotationLayer.getPresenter(annotation);
        // Remove from the parent if already attached.
        if (presenter != null) {
            ViewGroup parent = (ViewGroup) presenter.getView().getParent();
            if (parent != null) parent.removeView(presenter.getView());
        } else {
            // Obtain a view for this annotation.
            presenter = viewPools.getPresenter(annotation);
        }

        // Track the presenter.
        if (!annotationViews.contains(presenter)) annotationViews.add(presenter);

        // Move the annotation to the very top of the pending annotations if it is pending.
        if (pendingAnnotations.contains(annotation)) {
            pendingAnnotations.remove(annotation);
            // Index 0 makes this annotation the first one tried when a view is released.
            pendingAnnotations.add(0, annotation);
        }
        return presenter;
    }

    /**
     * Callback made by the presenters to recycle their resources and signal the state of the annotation manager.
     */
    final void releaseAnnotationView(@NonNull AnnotationPresenter presenter) {
        // The presenter goes back to the pool of its type. Other presenter types are not pooled
        // here.
        if (presenter instanceof InkAnnotationView) {
            viewPools.noteViewPool.release((InkAnnotationView) presenter);
        } else if (presenter instanceof HighlightPresenter) {
            viewPools.highlightViewPool.release((HighlightPresenter) presenter);
        } else if (presenter instanceof DefaultPresenter) {
            viewPools.defaultViewPool.release((DefaultPresenter) presenter);
        } else if (presenter instanceof FreeTextPresenter) {
            viewPools.freeTextViewPool.release((FreeTextPresenter) presenter);
        } else if (presenter instanceof ShapePresenter) {
            viewPools.shapeViewPool.release((ShapePresenter) presenter);
        }

        // Remove tracked presenters.
        if (AnnotationViewManager.isTrackedPresenter(presenter)) viewPools.presenters.remove(presenter);

        annotationViews.remove(presenter);

        // Go through all pending annotations and try to attach one.
        if (pendingAnnotations.isEmpty()) return;

        // Keep iterating annotations until we find an annotation that we can attach to the annotation view.
        Annotation attachmentCandidate = null;
        Iterator<Annotation> iterator = pendingAnnotations.iterator();
        while (iterator.hasNext()) {
            Annotation annotation = iterator.next();
            // Pending annotations are tried in list order, and the first that the pools accept
            // wins. At most one is attached per released view.
            if (viewPools.canAddAnnotation(annotation)) {
                // Found a candidate!
                attachmentCandidate = annotation;
                break;
            }
        }

        // Attach the annotation view.
        if (attachmentCandidate != null) {
            // Skip annotations that are already handled by the layer.
            if (!isHandledByLayer(attachmentCandidate) && pendingAnnotations.contains(attachmentCandidate)) {
                // Remove it from pending and attach it to the layer.
                pendingAnnotations.remove(attachmentCandidate);

                // Attach the annotation.
                annotationLayer.addAnnotations(Collections.singletonList(attachmentCandidate), false);

                // Update the annotation view status.
                if (updateAnnotationVisibility(attachmentCandidate)) refreshPage(true, false, true, null);
            }
        }
    }

    // region Lifecycle

    @Override
    public final void reset() {
        // Clear all annotation dependencies.
        dirty = false;
        // Cancels refreshes still in progress, so their completion callbacks are dropped.
        disposables.clear();
        boundAnnotations.clear();
        pendingAnnotations.clear();

        // Reset the excluded types and exclude notes by default.
        excludedTypes.clear();
        // Keeps the constructor's default, so notes are drawn by the layer after a reset as well.
        excludedTypes.add(AnnotationType.NOTE);

        annotationsBySource.clear();
        // Reset the annotation layer and detach it.
        annotationLayer.reset();
        // The layer is detached from the page and has to be added again before it can show views.
        pageLayout.removeView(annotationLayer);
        annotationViews.clear();
    }
    // endregion

    /** @return True if the annotation layer handles the annotation, false otherwise. */
    public final boolean isHandledByLayer(@NonNull Annotation annotation) {
        // Pending annotations are not handled yet.
        if (pendingAnnotations.contains(annotation)) return false;
        // Excluded types, notes by default, are handled whether or not any source lists them.
        if (excludedTypes.contains(annotation.getType())) return true;

        for (List<Annotation> existingAnnotations : annotationsBySource.values()) {
            if (existingAnnotations == null) continue;
            if (existingAnnotations.contains(annotation)) return true;
        }

        return false;
    }

    /** Checks whether the annotation can be selected. */
    public final boolean isSelectable(@NonNull Annotation annotation) {
        return !isIgnoredType(annotation) && AnnotationUtils.isSelectable(annotation);
    }

    /** Annotations of ignored types and bound annotations can't be selected. */
    private boolean isIgnoredType(@NonNull Annotation annotation) {
        // This covers types excluded by the configuration as well as bound annotations.
        return ignoredTypes.contains(annotation.getType()) || boundAnnotations.contains(annotation);
    }

    /** Fetches all annotations of the bound page from the annotation provider. */
    @NonNull
    public final Observable<List<Annotation>> loadAnnotations() {
        // Requires a bound page. Provider errors become an empty result, so the consumer is not
        // called and no error reaches the subscriber. Results arrive on the main thread.
        return getPageState().document.getAnnotationProvider()
                .getAnnotationsAsync(getPageState().pageIndex)
                .onErrorResumeNext(Observable.<List<Annotation>>empty())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    public final PageLayout.PageState getPageState() {
        // Every method that reads page state throws until pageState is set.
        if (pageState == null) throw new IllegalStateException("State can only be accessed after the page has been bound using bindPage().");
        return pageState;
    }

    @NonNull
    public final Consumer<? super List<Annotation>> createRefreshConsumer() {
        // An excluded type stays in the page render while any annotation of that type is waiting
        // for a view. Otherwise nothing would draw it.
        EnumSet<AnnotationType> pendingAnnotationTypes = EnumSet.noneOf(AnnotationType.class);
        for (Annotation pendingAnnotation : pendingAnnotations) {
            pendingAnnotationTypes.add(pendingAnnotation.getType());
        }
        // hiddenTypes is updated when the consumer is created, not when it receives results.
        PageLayout.PageState pageState = getPageState();
        for (AnnotationType type : EnumSet.allOf(AnnotationType.class)) {
            // Ignored types and types drawn by the layer are hidden from the page render,
            // all others are shown unless they are hidden by default.
            if (ignoredTypes.contains(type) || (excludedTypes.contains(type) && !pendingAnnotationTypes.contains(type))) {
                if (!pageState.hiddenTypes.contains(type)){
                    pageState.hiddenTypes.add(type);
                }
            } else {
                // Types hidden by default stay hidden.
                if (!pageState.defaultHiddenTypes.contains(type)){
                    pageState.hiddenTypes.remove(type);
                }
            }
        }

        // Consumer to refresh the current page state.
        return new Consumer<List<Annotation>>() {
            @Override
            public void accept(@NonNull List<Annotation> annotations) throws Exception {
                // Update the visibility of all returned annotations.
                for (Annotation annotation : annotations) updateAnnotationVisibility(annotation);

                // Check if all returned annotations have been added to the drawing layer.
                boolean newAnnotationsAvailable = false;
                List<Annotation> annotationsManagedByViewManager = new ArrayList<>();
                List<Annotation> existingAnnotations = annotationLayer.getAnnotations();
                for (Annotation annotation : annotations) {
                    if (isHandledByLayer(annotation)) {
                        annotationsManagedByViewManager.add(annotation);
                        // Check if this is an existing annotation drawing.
                        newAnnotationsAvailable |= !existingAnnotations.contains(annotation);
                    }
                }

                // Only update the page rendering if there are new annotations or annotations were removed.
                if (newAnnotationsAvailable || annotationsManagedByViewManager.size() != existingAnnotations.size()) {
                    // A clean page keeps the cached drawing and is not re-rendered. A dirty page
                    // drops the cache and is rendered.
                    final boolean keepDrawCache = !dirty;
                    annotationLayer.setAnnotations(annotationsManagedByViewManager, keepDrawCache);
                    refreshPage(dirty, false, true, null);
                }
            }
        };
    }

    /**
     * Check if we should update the annotation visibility.
     *
     * @param annotation The annotation to check.
     * @return True if a page redraw is needed.
     */
    final boolean updateAnnotationVisibility(@NonNull Annotation annotation) {
        final PageLayout.PageState state = getPageState();

        // The page render draws only annotations that are neither ignored, bound nor handled by
        // the layer. All others are hidden from it. The method returns true only when it changes
        // the hidden state.
        if (!isIgnoredType(annotation) && !isHandledByLayer(annotation)) {
            // The page render draws this annotation, make sure it is not hidden.
            if (state.isAnnotationHidden(annotation)) {
                state.showAnnotation(annotation);

                return true;
            }
        } else if (!state.isAnnotationHidden(annotation)) {
            // Hide the annotation from the page render.
            state.hideAnnotation(annotation);
            return true;
        }

        return false;
    }
}
