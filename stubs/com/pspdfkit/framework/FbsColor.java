// Stand-in for the PDF SDK's flatbuffer colour struct, which cannot be had here: one uint32 ARGB.
package com.pspdfkit.framework;

public final class FbsColor extends FbsStruct {

    public long getValue() {
        return bb.getInt(bb_pos) & 0xFFFFFFFFL;
    }
}
