// Stand-in for the PDF SDK's PDF action base, which cannot be had here: an action keeps its
// sub-actions (none given: an empty list).
package com.pspdfkit.annotations.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Action {
    private final List<Action> subActions;

    protected Action(List<Action> subActions) {
        this.subActions = subActions == null ? Collections.<Action>emptyList() : new ArrayList<>(subActions);
    }

    public List<Action> getSubActions() {
        return Collections.unmodifiableList(subActions);
    }

    public abstract ActionType getType();
}
