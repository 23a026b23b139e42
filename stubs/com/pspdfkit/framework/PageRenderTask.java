// Stand-in for the PDF SDK's page render task, which cannot be had here: a render of a page keeps
// the annotations it drew.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import java.util.List;

public final class PageRenderTask {

    public interface RenderCallback {
        void onRenderFinished(PageRenderTask task, int page);
    }

    public final int pageIndex;
    public final List<Annotation> drawnAnnotations;

    public PageRenderTask(int pageIndex, List<Annotation> drawnAnnotations) {
        this.pageIndex = pageIndex;
        this.drawnAnnotations = drawnAnnotations;
    }
}
