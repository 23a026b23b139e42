// Stand-in for the PDF SDK's annotation tool handler interface, which cannot be had here.
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public interface ToolHandler extends AnnotationInteractionHandler {
    AnnotationTool getTool();
}
