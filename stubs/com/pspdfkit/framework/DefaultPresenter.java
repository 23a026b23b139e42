// Stand-in for the PDF SDK's default (rendered) annotation presenter, which cannot be had here: see BaseAnnotationPresenter.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;

public final class DefaultPresenter extends BaseAnnotationPresenter {

    public DefaultPresenter(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }
}
