// Stand-in for the PDF SDK's flatbuffer submit-form action table, which cannot be had here. Fields:
// 0 the URL, 1 the fields, 2 the flags (uint64).
package com.pspdfkit.framework;

public final class FbsSubmitFormAction extends FbsTable {

    public String getUrl() {
        return getString(0);
    }

    public int getFieldsLength() {
        return getVectorLength(1);
    }

    public FbsFormField getFields(int index) {
        return getVectorTable(new FbsFormField(), 1, index);
    }

    public long getFlags() {
        return getLong(2);
    }
}
