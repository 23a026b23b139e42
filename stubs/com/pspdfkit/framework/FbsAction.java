// Stand-in for the PDF SDK's flatbuffer action table, which cannot be had here. Fields: 0 the union
// tag (short), 1 the action type's ordinal (byte), 2 the union value, 3 the sub-actions.
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FbsAction extends FbsTable {

    public static FbsAction getRootAsFbsAction(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new FbsAction().__assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public short getType() {
        return getShort(0);
    }

    public Table getValue(Table table) {
        return getUnion(table, 2);
    }

    public int getSubActionsLength() {
        return getVectorLength(3);
    }

    public FbsAction getSubActions(int index) {
        return getVectorTable(new FbsAction(), 3, index);
    }

    public static int createSubActionsVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) builder.addOffset(offsets[i]);
        return builder.endVector();
    }

    public static void startFbsAction(FlatBufferBuilder builder) {
        builder.startTable(4);
    }

    public static void addActionType(FlatBufferBuilder builder, short actionType) {
        builder.addShort(0, actionType, 0);
    }

    public static void addType(FlatBufferBuilder builder, byte type) {
        builder.addByte(1, type, 0);
    }

    public static void addActionData(FlatBufferBuilder builder, int actionDataOffset) {
        builder.addOffset(2, actionDataOffset, 0);
    }

    public static void addSubActions(FlatBufferBuilder builder, int subActionsOffset) {
        builder.addOffset(3, subActionsOffset, 0);
    }

    public static int endFbsAction(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
