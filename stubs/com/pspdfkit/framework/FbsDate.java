// Stand-in for the PDF SDK's flatbuffer date struct, which cannot be had here: seconds since the
// epoch as an int64.
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FbsDate extends FbsStruct {

    public long getTime() {
        return bb.getLong(bb_pos);
    }

    public static int createFbsDate(FlatBufferBuilder builder, long time) {
        builder.prep(8, 8);
        builder.putLong(time);
        return builder.offset();
    }
}
