// Stand-in for the PDF SDK's flatbuffer rich media command table, which cannot be had here. Fields:
// 0 the script type, 1 the script.
package com.pspdfkit.framework;

public final class FbsRichMediaCommand extends FbsTable {

    public String getScriptType() {
        return getString(0);
    }

    public String getScript() {
        return getString(1);
    }
}
