// Stand-in for the PDF SDK's flatbuffer media screen table, which cannot be had here. Fields: 0 the
// MIME type, 1 the title.
package com.pspdfkit.framework;

public final class FbsMediaScreen extends FbsTable {

    public String getMimeType() {
        return getString(0);
    }

    public String getTitle() {
        return getString(1);
    }
}
