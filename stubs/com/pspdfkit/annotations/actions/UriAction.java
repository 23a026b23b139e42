// Stand-in for the PDF SDK's URI action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class UriAction extends Action {
    private final String uri;

    public UriAction(String uri, List<Action> subActions) {
        super(subActions);
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public ActionType getType() {
        return ActionType.URI;
    }
}
