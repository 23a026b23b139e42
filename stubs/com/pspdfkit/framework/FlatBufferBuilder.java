// Stand-in for the PDF SDK's flatbuffer builder, which cannot be had here: the served flatbuffers
// runtime's builder.
package com.pspdfkit.framework;

public class FlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {

    public FlatBufferBuilder() {
        super();
    }

    public FlatBufferBuilder(int initialSize) {
        super(initialSize);
    }
}
