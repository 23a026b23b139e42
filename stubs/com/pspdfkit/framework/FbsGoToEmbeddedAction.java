// Stand-in for the PDF SDK's flatbuffer go-to-embedded action table, which cannot be had here.
// Fields: 0 new window, 1 the PDF path, 2 the page index (uint32).
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsGoToEmbeddedAction extends FbsTable {

    public boolean isNewWindow() {
        return getBoolean(0);
    }

    public String getPdfPath() {
        return getString(1);
    }

    public long getPageIndex() {
        return getUnsignedInt(2);
    }

    public static int createFbsGoToEmbeddedAction(FlatBufferBuilder builder, boolean newWindow, int pdfPathOffset, long pageIndex) {
        builder.startTable(3);
        builder.addInt(2, (int) pageIndex, 0);
        builder.addOffset(1, pdfPathOffset, 0);
        builder.addBoolean(0, newWindow, false);
        return builder.endTable();
    }
}
