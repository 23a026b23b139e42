// Stand-in for the PDF SDK's flatbuffer go-to-remote action table, which cannot be had here.
// Fields: 0 the PDF path, 1 the page index (uint32).
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsGoToRemoteAction extends FbsTable {

    public String getPdfPath() {
        return getString(0);
    }

    public long getPageIndex() {
        return getUnsignedInt(1);
    }

    public static int createFbsGoToRemoteAction(FlatBufferBuilder builder, int pdfPathOffset, long pageIndex) {
        builder.startTable(2);
        builder.addInt(1, (int) pageIndex, 0);
        builder.addOffset(0, pdfPathOffset, 0);
        return builder.endTable();
    }
}
