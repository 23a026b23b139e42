// Stand-in for the PDF SDK's named action (the PDF named actions), which cannot be had here: a
// plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

/**
 * Pairs a named action type with its action string, both fixed at construction; getType always
 * gives NAMED.
 */
public class NamedAction extends Action {

    public enum NamedActionType {
        NEXTPAGE,
        PREVIOUSPAGE,
        FIRSTPAGE,
        LASTPAGE,
        GOBACK,
        GOFORWARD,
        GOTOPAGE,
        FIND,
        PRINT,
        OUTLINE,
        SEARCH,
        BRIGHTNESS,
        ZOOMIN,
        ZOOMOUT,
        SAVEAS,
        INFO,
        UNKNOWN
    }

    private final NamedActionType namedActionType;
    private final String actionString;

    public NamedAction(NamedActionType namedActionType, String actionString, List<Action> subActions) {
        super(subActions);
        this.namedActionType = namedActionType;
        this.actionString = actionString;
    }

    public NamedActionType getNamedActionType() {
        return namedActionType;
    }

    public String getActionString() {
        return actionString;
    }

    @Override
    public ActionType getType() {
        return ActionType.NAMED;
    }
}
