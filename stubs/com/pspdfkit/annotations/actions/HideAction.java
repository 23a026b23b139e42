// Stand-in for the PDF SDK's hide action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class HideAction extends Action {
    private final boolean hide;
    private final List<Integer> targetPageIndexes;
    private final List<String> targetNames;

    public HideAction(boolean hide, List<Integer> targetPageIndexes, List<String> targetNames, List<Action> subActions) {
        super(subActions);
        this.hide = hide;
        this.targetPageIndexes = targetPageIndexes;
        this.targetNames = targetNames;
    }

    @Override
    public ActionType getType() {
        return ActionType.HIDE;
    }
}
