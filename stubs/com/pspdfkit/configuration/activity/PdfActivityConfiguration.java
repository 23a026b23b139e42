// Stand-in for the PDF SDK's viewer configuration (the SDK is not to be had here): a plain
// configuration that the viewer stand-in takes.
package com.pspdfkit.configuration.activity;

import android.content.Context;

public class PdfActivityConfiguration {

    public static class Builder {
        public Builder(Context context) {
        }

        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration();
        }
    }
}
