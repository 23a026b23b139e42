// Stand-in for the PDF SDK's rich-media-execute action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

public class RichMediaExecuteAction extends Action {
    private final String scriptType;
    private final String script;

    public RichMediaExecuteAction(String scriptType, String script) {
        super(null);
        this.scriptType = scriptType;
        this.script = script;
    }

    @Override
    public ActionType getType() {
        return ActionType.RICH_MEDIA_EXECUTE;
    }
}
