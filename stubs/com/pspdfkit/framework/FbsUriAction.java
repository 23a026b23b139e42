// Stand-in for the PDF SDK's flatbuffer URI action table, which cannot be had here. Field 0: the URI.
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsUriAction extends FbsTable {

    public String getUri() {
        return getString(0);
    }

    public static int createFbsUriAction(FlatBufferBuilder builder, int uriOffset) {
        builder.startTable(1);
        builder.addOffset(0, uriOffset, 0);
        return builder.endTable();
    }
}
