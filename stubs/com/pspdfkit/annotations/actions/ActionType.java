// Stand-in for the PDF SDK's action type enum (the PDF action types), which cannot be had here.
package com.pspdfkit.annotations.actions;

public enum ActionType {
    GOTO,
    GOTO_REMOTE,
    GOTO_EMBEDDED,
    LAUNCH,
    URI,
    HIDE,
    NAMED,
    SUBMIT_FORM,
    RESET_FORM,
    IMPORT_DATA,
    JAVASCRIPT,
    RENDITION,
    RICH_MEDIA_EXECUTE
}
