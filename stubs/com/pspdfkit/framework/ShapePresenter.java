// Stand-in for the PDF SDK's shape presenter, which cannot be had here: see BaseAnnotationPresenter.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;

public final class ShapePresenter extends BaseAnnotationPresenter {

    public ShapePresenter(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }
}
