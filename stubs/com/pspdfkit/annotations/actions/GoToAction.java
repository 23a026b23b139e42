// Stand-in for the PDF SDK's go-to action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class GoToAction extends Action {
    private final int pageIndex;

    public GoToAction(int pageIndex, List<Action> subActions) {
        super(subActions);
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public ActionType getType() {
        return ActionType.GOTO;
    }
}
