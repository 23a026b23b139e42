// Stand-in for the PDF SDK's flatbuffer JavaScript action table, which cannot be had here. Field 0:
// the script.
package com.pspdfkit.framework;

public final class FbsJavaScriptAction extends FbsTable {

    public String getScript() {
        return getString(0);
    }
}
