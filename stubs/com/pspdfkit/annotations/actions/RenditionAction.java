// Stand-in for the PDF SDK's rendition action, which cannot be had here: a plain value.
package com.pspdfkit.annotations.actions;

public class RenditionAction extends Action {

    /** The PDF rendition operations 0 to 4, in that order. */
    public enum RenditionActionType {
        PLAY_STOP,
        STOP,
        PAUSE,
        RESUME,
        PLAY,
        UNKNOWN;

        public static RenditionActionType fromValue(int value) {
            return value >= 0 && value < UNKNOWN.ordinal() ? values()[value] : UNKNOWN;
        }
    }

    private final RenditionActionType renditionActionType;
    private final String mimeType;
    private final String title;
    private final int annotationId;

    public RenditionAction(RenditionActionType renditionActionType, String mimeType, String title, int annotationId) {
        super(null);
        this.renditionActionType = renditionActionType;
        this.mimeType = mimeType;
        this.title = title;
        this.annotationId = annotationId;
    }

    @Override
    public ActionType getType() {
        return ActionType.RENDITION;
    }
}
