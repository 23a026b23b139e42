// Stand-in for the PDF SDK's core, which cannot be had here: once initialized it drops a page's
// rendering from its document.
package com.pspdfkit.framework;

import com.pspdfkit.document.PdfDocument;

import io.reactivex.Completable;

public final class FrameworkCore {
    private static final FrameworkCore INSTANCE = new FrameworkCore();
    private static volatile boolean initialized;

    private FrameworkCore() {
    }

    public static FrameworkCore getInstance() {
        return INSTANCE;
    }

    public static void ensureInitialized() {
        initialized = true;
    }

    public Completable invalidatePage(final PdfDocument document, final int pageIndex) {
        return Completable.fromAction(() -> {
            if (!initialized) throw new IllegalStateException("The core is not initialized.");
            document.getInternal().invalidatePage(pageIndex);
        });
    }
}
