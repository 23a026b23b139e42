// Stand-in for the PDF SDK's go-to-remote action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class GoToRemoteAction extends Action {
    private final int pageIndex;
    private final String pdfPath;

    public GoToRemoteAction(int pageIndex, String pdfPath, List<Action> subActions) {
        super(subActions);
        this.pageIndex = pageIndex;
        this.pdfPath = pdfPath;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    @Override
    public ActionType getType() {
        return ActionType.GOTO_REMOTE;
    }
}
