/*
 * Builds the page views the framework tests use: a PageLayout with its own AnnotationViewManager
 * for the same configuration, bound to page 0 of a new document that has every DocumentPermissions
 * value and the given text rects.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.views.page.PageLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.EnumSet;

/** A page view bound to page 0 of a new one-page document with the given text rects. */
final class TestPages {

    private TestPages() {
    }

    static PageLayout bound(PdfConfiguration configuration, float scale, RectF... textRects) {
        PageLayout page = new PageLayout(RuntimeEnvironment.getApplication(), configuration,
                new AnnotationViewManager(RuntimeEnvironment.getApplication(), configuration));
        // Uniform scale with no offset from PDF to view coordinates, so 1 keeps both equal.
        Matrix pdfToView = new Matrix();
        pdfToView.setScale(scale, scale);
        page.bind(new PdfDocument(EnumSet.allOf(DocumentPermissions.class), Arrays.asList(textRects)), 0, pdfToView);
        return page;
    }
}
