// Stand-in for the PDF SDK's border style preset, which cannot be had here: a value of a border
// style and its dash array.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.annotations.BorderStyle;

import java.util.Collections;
import java.util.List;

public class BorderStylePreset {
    private final BorderStyle borderStyle;
    private final List<Integer> dashArray;

    public BorderStylePreset(BorderStyle borderStyle) {
        this(borderStyle, Collections.<Integer>emptyList());
    }

    public BorderStylePreset(BorderStyle borderStyle, List<Integer> dashArray) {
        this.borderStyle = borderStyle;
        this.dashArray = dashArray;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BorderStylePreset && ((BorderStylePreset) other).borderStyle == borderStyle
                && ((BorderStylePreset) other).dashArray.equals(dashArray);
    }

    @Override
    public int hashCode() {
        return 31 * borderStyle.hashCode() + dashArray.hashCode();
    }
}
