// Stand-in for the PDF SDK's note and ink presenter, which cannot be had here: see BaseAnnotationPresenter.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;

public final class InkAnnotationView extends BaseAnnotationPresenter {

    public InkAnnotationView(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }
}
