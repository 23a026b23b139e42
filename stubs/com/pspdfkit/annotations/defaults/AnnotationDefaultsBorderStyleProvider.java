// Stand-in for the PDF SDK's border style defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.List;

public interface AnnotationDefaultsBorderStyleProvider extends AnnotationDefaultsProvider {
    BorderStylePreset getDefaultBorderStylePreset();

    List<BorderStylePreset> getBorderStylePresets();
}
