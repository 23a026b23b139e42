// Stand-in for the PDF SDK's flatbuffer form field reference table, which cannot be had here. Field
// 0: the field's name.
package com.pspdfkit.framework;

public final class FbsFormField extends FbsTable {

    public String getName() {
        return getString(0);
    }
}
