// Stand-in for the PDF SDK's line tool base, which cannot be had here: each stroke takes fresh
// options.
package com.pspdfkit.framework;

public abstract class BaseLineAnnotationTool extends BaseShapeTool {
    AnnotationOptions options;

    public BaseLineAnnotationTool(ToolContext toolContext) {
        super(toolContext);
    }

    protected abstract AnnotationOptions createOptions();

    @Override
    void refreshOptions() {
        options = createOptions();
    }
}
