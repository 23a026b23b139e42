// Stand-in for the PDF SDK's flatbuffer rect struct, which cannot be had here: four floats, in the
// order left, bottom, right, top.
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsRect extends FbsStruct {

    public float getLeft() {
        return bb.getFloat(bb_pos);
    }

    public float getBottom() {
        return bb.getFloat(bb_pos + 4);
    }

    public float getRight() {
        return bb.getFloat(bb_pos + 8);
    }

    public float getTop() {
        return bb.getFloat(bb_pos + 12);
    }

    public static int createFbsRect(FlatBufferBuilder builder, float left, float bottom, float right, float top) {
        builder.prep(4, 16);
        builder.putFloat(top);
        builder.putFloat(right);
        builder.putFloat(bottom);
        builder.putFloat(left);
        return builder.offset();
    }
}
