// Stand-in for the PDF SDK's page view host interface, which cannot be had here.
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.page.PageLayout;

public interface PageViewHost {
    PageLayout getParentView();
}
