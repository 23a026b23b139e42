// Stand-in for the PDF SDK's editable-content interface, which cannot be had here.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.OnAnnotationPropertyChangeListener;

public interface EditableContent extends OnAnnotationPropertyChangeListener {
    boolean beginEdit();

    boolean commitContent();

    void cancelEdit();

    /** True when the content goes away once editing ends. */
    boolean isTransient();
}
