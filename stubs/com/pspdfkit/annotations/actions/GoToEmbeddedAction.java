// Stand-in for the PDF SDK's go-to-embedded action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

/**
 * Holds a page index, embedded PDF path and new-window flag, all fixed at construction.
 */
public class GoToEmbeddedAction extends Action {
    private final int pageIndex;
    private final String pdfPath;
    private final boolean newWindow;

    public GoToEmbeddedAction(int pageIndex, String pdfPath, boolean newWindow, List<Action> subActions) {
        super(subActions);
        this.pageIndex = pageIndex;
        this.pdfPath = pdfPath;
        this.newWindow = newWindow;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public boolean isNewWindow() {
        return newWindow;
    }

    @Override
    public ActionType getType() {
        return ActionType.GOTO_EMBEDDED;
    }
}
