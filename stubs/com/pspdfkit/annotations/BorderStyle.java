// Stand-in for the PDF SDK's border styles, which cannot be had here.
package com.pspdfkit.annotations;

public enum BorderStyle {
    SOLID,
    DASHED
}
