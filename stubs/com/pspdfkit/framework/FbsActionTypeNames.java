// Stand-in for the PDF SDK's action union tag names, which cannot be had here: the PDF action type
// for each tag.
package com.pspdfkit.framework;

public final class FbsActionTypeNames {
    private static final String[] NAMES = {"NONE", "GoTo", "GoToR", "GoToE", "Launch", "Thread", "URI", "Sound", "Movie", "Hide",
            "Named", "SubmitForm", "ResetForm", "ImportData", "JavaScript", "SetOCGState", "Rendition", "Trans", "GoTo3DView",
            "RichMediaExecute"};

    private FbsActionTypeNames() {
    }

    public static String getName(int type) {
        return type >= 0 && type < NAMES.length ? NAMES[type] : "UNKNOWN(" + type + ")";
    }
}
