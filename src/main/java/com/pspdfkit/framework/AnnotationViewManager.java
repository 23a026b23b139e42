package com.pspdfkit.framework;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains pools of views for their respective annotation types.
 */
public final class AnnotationViewManager {

    /**
     * Serves NOTE annotations in getPresenter, even though the pooled type is InkAnnotationView.
     */
    @NonNull public final PresenterPool<InkAnnotationView>    noteViewPool = new PresenterPool<>();
    @NonNull public final PresenterPool<HighlightPresenter>    highlightViewPool = new PresenterPool<>();
    @NonNull public final PresenterPool<DefaultPresenter> defaultViewPool = new PresenterPool<>();
    @NonNull public final PresenterPool<FreeTextPresenter>     freeTextViewPool = new PresenterPool<>();
    @NonNull public final PresenterPool<ShapePresenter>     shapeViewPool = new PresenterPool<>();

    @NonNull final Context           context;
    @NonNull final PdfConfiguration configuration;

    /**
     * getPresenter appends only presenters that pass isTrackedPresenter, and canAddAnnotation sums
     * their memory usage. As an ArrayList, it lists and counts a presenter twice if it is added
     * twice.
     */
    @NonNull public List<AnnotationPresenter> presenters = new ArrayList<>();

    /**
     * Checks whether the given annotation type is a standard type.
     * @param type a type to check whether it's a standard type.
     * @return false for note and free-text annotations, true otherwise.
     */
    public static boolean isStandardType(@NonNull AnnotationType type) {
        // Any type not listed here counts as standard, including the highlight and shape types
        // that have their own pools.
        switch (type) {
            case NOTE:
            case FREETEXT:
                return false;

            default:
                return true;
        }
    }

    /**
     * Creates an AnnotationViewManager for managing views of the given context.
     * @param context A context to provide to views created by this manager.
     * @param configuration The configuration to use with the PDF views.
     */
    public AnnotationViewManager(@NonNull Context context, @NonNull PdfConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    /**
     * Returns an {@link AnnotationPresenter} which matches the type given by annotation.
     * If no customized presenter is available for the annotation, a {@link DefaultPresenter} will be used.
     *
     * @param annotation The annotation to get a view for.
     * @return A presenter that can display the annotation.
     */
    @UiThread
    @NonNull
    public final AnnotationPresenter getPresenter(@NonNull Annotation annotation) {
        // Stays null when no case below matches, which selects the default pool.
        AnnotationPresenter presenter = null;

        // Customized presenters are only used when the annotation has no appearance stream generator.
        if (annotation.getAppearanceStreamGenerator() == null) {
            // There is no default branch, so types without a case here leave presenter null.
            switch (annotation.getType()) {
                case FREETEXT:
                    presenter = freeTextViewPool.get(new PresenterPool.Factory() {
                        @NonNull
                        @Override
                        public final Object create() {
                            return new FreeTextPresenter(context, configuration);
                        }
                    });
                    break;

                case HIGHLIGHT:
                case STRIKEOUT:
                case UNDERLINE:
                case SQUIGGLY:
                    presenter = highlightViewPool.get(new PresenterPool.Factory() {
                        @NonNull
                        @Override
                        public final Object create() {
                            return new HighlightPresenter(context, configuration);
                        }
                    });
                    break;

                case NOTE:
                    presenter = noteViewPool.get(new PresenterPool.Factory() {
                        @NonNull
                        @Override
                        public final Object create() {
                            return new InkAnnotationView(context, configuration);
                        }
                    });
                    break;

                case LINE:
                case POLYGON:
                case POLYLINE:
                case CIRCLE:
                case SQUARE:
                case INK:
                    presenter = shapeViewPool.get(new PresenterPool.Factory() {
                        @NonNull
                        @Override
                        public final Object create() {
                            return new ShapePresenter(context, configuration);
                        }
                    });
                    break;
            }
        }

        // Reached when an appearance stream generator is set or the type has no case above.
        if (presenter == null) {
            presenter = defaultViewPool.get(new PresenterPool.Factory() {
                @NonNull
                @Override
                public final Object create() {
                    return new DefaultPresenter(context, configuration);
                }
            });
        }

        //noinspection unchecked
        presenter.setAnnotation(annotation);

        // Only tracked presenters count toward the memory limit checked in canAddAnnotation.
        if (isTrackedPresenter(presenter)) {
            presenters.add(presenter);
        }

        return presenter;
    }

    /**
     * Only DefaultPresenter and ShapePresenter instances are tracked, so every other presenter
     * adds nothing to the memory total.
     */
    public static boolean isTrackedPresenter(@NonNull AnnotationPresenter presenter) {
        return presenter instanceof DefaultPresenter || presenter instanceof ShapePresenter;
    }

    /**
     * Checks whether the approximate memory usage of the tracked presenters still allows
     * adding a presenter for the given annotation.
     * @param annotation The annotation to get a view for.
     * @return false if the memory limit has been reached, true otherwise.
     */
    public final boolean canAddAnnotation(@NonNull Annotation annotation) {
        // NOTE and FREETEXT annotations without an appearance stream generator skip the memory
        // check and are always accepted.
        boolean performanceBasedRendering = annotation.getAppearanceStreamGenerator() != null
            || AnnotationViewManager.isStandardType(annotation.getType());

        if (performanceBasedRendering) {

            int memUsage = 0;
            for (AnnotationPresenter presenter : presenters) {
                memUsage += presenter.getApproximateMemoryUsage();
            }

            // Called on every check that sums usage, whether or not the limit is reached.
            Analytics.trackMemoryUsage();

            // 512 MB
            if (memUsage >= 536870912) {
                // The limit is inclusive: a total of exactly 536870912 bytes (512 × 1024 × 1024)
                // already refuses.
                return false;
            }

        }
        // With no tracked presenters the sum is 0, so this is also the result for an empty list.
        return true;
    }

}
