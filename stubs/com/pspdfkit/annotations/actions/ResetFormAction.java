// Stand-in for the PDF SDK's reset-form action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class ResetFormAction extends Action {
    private final List<String> fields;
    private final boolean excluding;

    public ResetFormAction(List<String> fields, boolean excluding, List<Action> subActions) {
        super(subActions);
        this.fields = fields;
        this.excluding = excluding;
    }

    @Override
    public ActionType getType() {
        return ActionType.RESET_FORM;
    }
}
