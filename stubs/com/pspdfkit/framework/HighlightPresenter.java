// Stand-in for the PDF SDK's text markup presenter, which cannot be had here: see BaseAnnotationPresenter.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;

public final class HighlightPresenter extends BaseAnnotationPresenter {

    public HighlightPresenter(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }
}
