// Stand-in for the PDF SDK's page update notifier interface, which cannot be had here.
package com.pspdfkit.framework;

public interface PageUpdateNotifier {
    void notifyPageUpdated(int pageIndex);
}
