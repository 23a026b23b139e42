// Stand-in for the PDF SDK's flatbuffer float struct, which cannot be had here.
package com.pspdfkit.framework;

public final class FbsFloat extends FbsStruct {

    public float getValue() {
        return bb.getFloat(bb_pos);
    }
}
