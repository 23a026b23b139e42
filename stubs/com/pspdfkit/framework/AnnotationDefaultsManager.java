// Stand-in for the PDF SDK's annotation defaults registry, which cannot be had here: the defaults
// provider set for each annotation type.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsProvider;

import java.util.EnumMap;
import java.util.Map;

public class AnnotationDefaultsManager {
    private final Map<AnnotationType, AnnotationDefaultsProvider> providers = new EnumMap<>(AnnotationType.class);

    public void setAnnotationDefaultsProvider(AnnotationType type, AnnotationDefaultsProvider provider) {
        providers.put(type, provider);
    }

    /** Null when the type has no provider of that kind. */
    public <T> T getAnnotationDefaultsProvider(AnnotationType type, Class<T> providerClass) {
        AnnotationDefaultsProvider provider = providers.get(type);
        return providerClass.isInstance(provider) ? providerClass.cast(provider) : null;
    }
}
