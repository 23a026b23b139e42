// Stand-in for the PDF SDK's polygon/polyline tool base, which cannot be had here: a stroke takes
// new options only when the context's differ.
package com.pspdfkit.framework;

public abstract class BasePolyAnnotationTool extends BaseShapeTool {
    PolyAnnotationOptions options;

    public BasePolyAnnotationTool(ToolContext toolContext) {
        super(toolContext);
    }

    protected abstract PolyAnnotationOptions createOptions();

    protected boolean hasOptionsChanged() {
        return options == null || options.differsFrom(toolContext);
    }

    @Override
    void refreshOptions() {
        if (hasOptionsChanged()) options = createOptions();
    }
}
