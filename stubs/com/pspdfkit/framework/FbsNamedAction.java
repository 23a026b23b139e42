// Stand-in for the PDF SDK's flatbuffer named action table, which cannot be had here. Fields: 0 the
// action string, 1 the named action type's index (short).
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsNamedAction extends FbsTable {

    public String getActionString() {
        return getString(0);
    }

    public short getActionType() {
        return getShort(1);
    }

    public static int createFbsNamedAction(FlatBufferBuilder builder, int actionStringOffset, short actionType) {
        builder.startTable(2);
        builder.addOffset(0, actionStringOffset, 0);
        builder.addShort(1, actionType, 0);
        return builder.endTable();
    }
}
