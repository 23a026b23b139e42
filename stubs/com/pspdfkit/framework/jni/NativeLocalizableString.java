// Stand-in for the PDF SDK's native string keys, which cannot be had here.
package com.pspdfkit.framework.jni;

public enum NativeLocalizableString {
    SIGN,
    SIGNED,
    DIGITALLYSIGNEDBY,
    SIGNATUREREASON,
    SIGNATUREDATE,
    SIGNATURELOCATION,
    SIGNATURECONTACTINFO
}
