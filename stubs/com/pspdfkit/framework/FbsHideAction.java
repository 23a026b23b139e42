// Stand-in for the PDF SDK's flatbuffer hide action table, which cannot be had here. Fields: 0 hidden,
// 1 the targets.
package com.pspdfkit.framework;

public final class FbsHideAction extends FbsTable {

    public boolean isHidden() {
        return getBoolean(0);
    }

    public int getTargetsLength() {
        return getVectorLength(1);
    }

    public FbsHideActionTarget getTargets(int index) {
        return getVectorTable(new FbsHideActionTarget(), 1, index);
    }
}
