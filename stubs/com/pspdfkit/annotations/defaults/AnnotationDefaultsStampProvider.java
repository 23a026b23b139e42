// Stand-in for the PDF SDK's stamp defaults provider interface, which cannot be had here.
package com.pspdfkit.annotations.defaults;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.List;

public interface AnnotationDefaultsStampProvider extends AnnotationDefaultsProvider {
    List<StampPickerItem> getStampsForPicker();
}
