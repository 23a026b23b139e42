// Stand-in for the PDF SDK's JavaScript action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class JavaScriptAction extends Action {
    private final String script;

    public JavaScriptAction(String script, List<Action> subActions) {
        super(subActions);
        this.script = script;
    }

    @Override
    public ActionType getType() {
        return ActionType.JAVASCRIPT;
    }
}
