// Stand-in for the PDF SDK's document, which cannot be had here: a document of pages whose text
// rects (page coordinates) it is given, with its permissions and annotations.
package com.pspdfkit.document;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PdfDocument {
    private final EnumSet<DocumentPermissions> permissions;
    private final List<List<RectF>> pageTextRects;
    private final AnnotationProvider annotationProvider = new AnnotationProvider();
    private final Internal internal = new Internal();

    @SafeVarargs
    public PdfDocument(EnumSet<DocumentPermissions> permissions, List<RectF>... pageTextRects) {
        this.permissions = EnumSet.copyOf(permissions);
        this.pageTextRects = Arrays.asList(pageTextRects);
    }

    public int getPageCount() {
        return pageTextRects.size();
    }

    public Set<DocumentPermissions> getPermissions() {
        return EnumSet.copyOf(permissions);
    }

    public AnnotationProvider getAnnotationProvider() {
        return annotationProvider;
    }

    public Internal getInternal() {
        return internal;
    }

    /** The document side that the page views and tools work with. */
    public final class Internal {
        private final Map<Integer, Integer> pageVersions = new HashMap<>();

        public AnnotationProvider getAnnotationProvider() {
            return annotationProvider;
        }

        /**
         * The text rects of the page that the marquee touches, or with {@code partially} false
         * only those it covers whole.
         */
        public List<RectF> getTextRects(int pageIndex, RectF marquee, boolean partially) {
            RectF area = new RectF(marquee);
            area.sort();
            List<RectF> found = new ArrayList<>();
            for (RectF textRect : pageTextRects.get(pageIndex)) {
                RectF sorted = new RectF(textRect);
                sorted.sort();
                if (partially ? RectF.intersects(area, sorted) : area.contains(sorted)) found.add(new RectF(textRect));
            }
            return found;
        }

        /** Drops the page's rendering: its version goes up by one. */
        public synchronized void invalidatePage(int pageIndex) {
            pageVersions.put(pageIndex, getPageVersion(pageIndex) + 1);
        }

        public synchronized int getPageVersion(int pageIndex) {
            Integer version = pageVersions.get(pageIndex);
            return version == null ? 0 : version;
        }
    }
}
