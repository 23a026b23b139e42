// Stand-in for the PDF SDK's flatbuffer reset-form action table, which cannot be had here. Fields: 0
// the fields, 1 the flags (uint64).
package com.pspdfkit.framework;

public final class FbsResetFormAction extends FbsTable {

    public int getFieldsLength() {
        return getVectorLength(0);
    }

    public FbsFormField getFields(int index) {
        return getVectorTable(new FbsFormField(), 0, index);
    }

    public long getFlags() {
        return getLong(1);
    }
}
