// Stand-in for the PDF SDK's flatbuffer launch action table, which cannot be had here. Field 0: the
// path.
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsLaunchAction extends FbsTable {

    public String getPath() {
        return getString(0);
    }

    public static int createFbsLaunchAction(FlatBufferBuilder builder, int pathOffset) {
        builder.startTable(1);
        builder.addOffset(0, pathOffset, 0);
        return builder.endTable();
    }
}
