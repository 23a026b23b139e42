// Stand-in for the PDF SDK's launch action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class LaunchAction extends Action {
    private final String path;

    public LaunchAction(String path, List<Action> subActions) {
        super(subActions);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public ActionType getType() {
        return ActionType.LAUNCH;
    }
}
