// Stand-in for the PDF SDK's flatbuffer hide target table, which cannot be had here. Fields: 0 the
// page index of an annotation target (-1 when absent), 1 the name of a form field target.
package com.pspdfkit.framework;

public final class FbsHideActionTarget extends FbsTable {

    public int getPageIndex() {
        return __offset(4) != 0 ? getInt(0) : -1;
    }

    public String getName() {
        return getString(1);
    }
}
