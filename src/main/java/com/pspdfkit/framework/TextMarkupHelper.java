/*
 * Helpers for text markup annotations. findMatchingMarkup searches one page for an existing markup
 * with the same type and color that overlaps given rects. mergeRects adds rects to a markup, drops
 * any rect that another rect fully contains, and normalizes the orientation of the rects that
 * remain.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.document.PdfDocument;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public final class TextMarkupHelper {

    /**
     * Blocks the calling thread until the page's annotations are loaded. It returns the first
     * match, or null if none matches. type must name a text markup kind, because every annotation
     * of that type is cast to TextMarkupAnnotation.
     */
    public static TextMarkupAnnotation findMatchingMarkup(@NonNull final PdfDocument document,
                                                          @IntRange(from = 0) final int pageIndex,
                                                          @NonNull final AnnotationType type,
                                                          @ColorInt final int color,
                                                          @NonNull final List<RectF> rects) {
        // Flattens the page's annotation list into single annotations and keeps only those passing
        // the filter below.
        return document.getAnnotationProvider().getAnnotationsAsync(pageIndex)
                .flatMap(new Function<List<Annotation>, ObservableSource<Annotation>>() {
                    @Override
                    public ObservableSource<Annotation> apply(List<Annotation> annotations)
                            throws Exception {
                        return Observable.fromIterable(annotations);
                    }
                })
                .filter(new Predicate<Annotation>() {
                    @Override
                    public boolean test(Annotation annotation) throws Exception {
                        if (annotation.getType() != type) {
                            return false;
                        }

                        TextMarkupAnnotation markup = (TextMarkupAnnotation) annotation;
                        if (markup.getColor() != color) {
                            return false;
                        }

                        // Test whether the rects intersect the bounding box of the highlight/strikeout/underline
                        // (use sorted bounding box for correct intersection).
                        RectF markupBounds = markup.getBoundingBox();
                        // Both rectangles are sorted before RectF.intersects, because that check
                        // assumes left <= right and top <= bottom; unsorted bounds could report no
                        // overlap.
                        markupBounds.sort();
                        RectF tempRect = new RectF(); // Reused for every rect to avoid allocations.
                        for (RectF rect : rects) {
                            tempRect.set(rect);
                            tempRect.sort();
                            if (RectF.intersects(tempRect, markupBounds)) {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .cast(TextMarkupAnnotation.class)
                .blockingFirst(null);
    }

    /**
     * Does nothing when the annotation has no rects. The combined list keeps every rect that no
     * other rect contains; for two identical rects, only the later one stays.
     */
    public static void mergeRects(@NonNull TextMarkupAnnotation annotation, @NonNull List<RectF> rects) {
        final List<RectF> annotationRects = annotation.getRects();
        if (annotationRects == null) {
            return;
        }

        // Works on copies and sorts them, so the containment checks below compare rects with
        // consistent orientation.
        final List<RectF> mergedRects = RectListUtils.copy(annotationRects);
        mergedRects.addAll(RectListUtils.copy(rects));
        for (RectF r : mergedRects) {
            r.sort();
        }

        // When rect i lies inside a later rect j, i is removed and stepped back so the element
        // shifted into slot i is checked next. When rect i contains rect j, j is removed and the
        // scan goes on. For example, with [0,0,10,10] and [2,2,5,5], the second rect is dropped.
        for (int i = 0; i < mergedRects.size(); ++i) {
            RectF baseRect = mergedRects.get(i);
            for (int j = i + 1; j < mergedRects.size(); ++j) {
                RectF curRect = mergedRects.get(j);

                if (curRect.contains(baseRect)) {
                    mergedRects.remove(i);
                    --i;
                    break;
                } else if (baseRect.contains(curRect)) {
                    mergedRects.remove(j);
                    --j;
                }
            }
        }

        // After this loop each rect has left <= right and bottom <= top, so the rects are stored
        // with top holding the larger y value.
        for (RectF rect : mergedRects) {
            if (rect.left > rect.right) {
                final float left = rect.left;
                rect.left = rect.right;
                rect.right = left;
            }

            if (rect.bottom > rect.top) {
                final float bottom = rect.bottom;
                rect.bottom = rect.top;
                rect.top = bottom;
            }
        }

        annotation.setRects(mergedRects);
    }
}
