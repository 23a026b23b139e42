// Stand-in for the PDF SDK's flatbuffer rendition action table, which cannot be had here. Fields: 0
// the operation, 1 the media screen, 2 the annotation id.
package com.pspdfkit.framework;

public final class FbsRenditionAction extends FbsTable {

    public byte getOperation() {
        return getByte(0);
    }

    public FbsMediaScreen getScreen() {
        return getTable(new FbsMediaScreen(), 1);
    }

    public int getAnnotationId() {
        return getInt(2);
    }
}
