// Stand-in for the PDF SDK's submit-form action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class SubmitFormAction extends Action {
    private final String url;
    private final List<String> fields;
    private final long flags;

    public SubmitFormAction(String url, List<String> fields, long flags, List<Action> subActions) {
        super(subActions);
        this.url = url;
        this.fields = fields;
        this.flags = flags;
    }

    @Override
    public ActionType getType() {
        return ActionType.SUBMIT_FORM;
    }
}
