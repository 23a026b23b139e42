// Stand-in for the PDF SDK's flatbuffer go-to action table, which cannot be had here. Field 0: the
// page index (uint32).
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsGoToAction extends FbsTable {

    public long getPageIndex() {
        return getUnsignedInt(0);
    }

    public static int createFbsGoToAction(FlatBufferBuilder builder, long pageIndex) {
        builder.startTable(1);
        builder.addInt(0, (int) pageIndex, 0);
        return builder.endTable();
    }
}
