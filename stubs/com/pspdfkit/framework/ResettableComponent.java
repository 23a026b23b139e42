// Stand-in for the PDF SDK's resettable component interface, which cannot be had here.
package com.pspdfkit.framework;

public interface ResettableComponent {
    void reset();
}
