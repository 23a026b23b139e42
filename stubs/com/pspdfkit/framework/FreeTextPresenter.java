// Stand-in for the PDF SDK's free-text presenter, which cannot be had here: see BaseAnnotationPresenter.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;

public final class FreeTextPresenter extends BaseAnnotationPresenter {

    public FreeTextPresenter(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }
}
