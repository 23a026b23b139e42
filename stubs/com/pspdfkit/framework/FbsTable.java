// Stand-in for the PDF SDK's generated flatbuffer tables, which cannot be had here: the field
// readers the hand-written Fbs* tables share, on the served flatbuffers runtime. Field n of a table
// is its vtable slot n.
package com.pspdfkit.framework;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public abstract class FbsTable extends Table {

    @SuppressWarnings("unchecked")
    public <T extends FbsTable> T __assign(int position, ByteBuffer buffer) {
        __reset(position, buffer);
        return (T) this;
    }

    private int field(int slot) {
        return __offset(4 + 2 * slot);
    }

    final byte getByte(int slot) {
        int o = field(slot);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    final boolean getBoolean(int slot) {
        return getByte(slot) != 0;
    }

    final short getShort(int slot) {
        int o = field(slot);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    final int getInt(int slot) {
        int o = field(slot);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    final long getUnsignedInt(int slot) {
        return getInt(slot) & 0xFFFFFFFFL;
    }

    final long getLong(int slot) {
        int o = field(slot);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    final String getString(int slot) {
        int o = field(slot);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    final <T extends FbsTable> T getTable(T table, int slot) {
        int o = field(slot);
        return o != 0 ? table.<T>__assign(__indirect(o + bb_pos), bb) : null;
    }

    final int getVectorLength(int slot) {
        int o = field(slot);
        return o != 0 ? __vector_len(o) : 0;
    }

    final <T extends FbsTable> T getVectorTable(T table, int slot, int index) {
        int o = field(slot);
        return o != 0 ? table.<T>__assign(__indirect(__vector(o) + index * 4), bb) : null;
    }

    final Table getUnion(Table table, int slot) {
        int o = field(slot);
        return o != 0 ? __union(table, o + bb_pos) : null;
    }
}
