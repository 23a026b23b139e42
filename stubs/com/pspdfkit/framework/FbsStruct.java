// Stand-in for the PDF SDK's generated flatbuffer structs, which cannot be had here: a struct read
// in place, on the served flatbuffers runtime.
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public abstract class FbsStruct extends Struct {

    @SuppressWarnings("unchecked")
    public <T extends FbsStruct> T __assign(int position, ByteBuffer buffer) {
        __reset(position, buffer);
        return (T) this;
    }
}
