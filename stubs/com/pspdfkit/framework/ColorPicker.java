// Stand-in for the PDF SDK's colour picker model, which cannot be had here: it keeps the colours
// offered and the one picked, and tells its listener of a pick.
package com.pspdfkit.framework;

import android.content.Context;

public class ColorPicker {

    public interface OnColorPickedListener {
        void onColorPicked(ColorPicker colorPicker, int color);
    }

    private final int[] colors;
    private final boolean showSelection;
    private int selectedIndex = -1;
    private OnColorPickedListener listener;

    public ColorPicker(Context context, int[] colors, boolean showSelection) {
        this.colors = colors;
        this.showSelection = showSelection;
    }

    public int[] getColors() {
        return colors;
    }

    /** The picked colour's index, or -1 when none is picked or the selection is not shown. */
    public int getSelectedIndex() {
        return showSelection ? selectedIndex : -1;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void pick(int index) {
        selectedIndex = index;
        if (listener != null) listener.onColorPicked(this, colors[index]);
    }
}
