// Stand-in for the PDF SDK's import-data action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class ImportDataAction extends Action {
    public ImportDataAction(List<Action> subActions) {
        super(subActions);
    }

    @Override
    public ActionType getType() {
        return ActionType.IMPORT_DATA;
    }
}
