// Stand-in for the PDF SDK's native localization callback, which cannot be had here: the native
// side asks it for the strings it shows.
package com.pspdfkit.framework.jni;

public abstract class NativeLocalizationService {
    public abstract String getLocalizedString(NativeLocalizableString localizable);
}
