// Stand-in for the PDF SDK's document view configuration, which cannot be had here: it keeps the
// colour modes, text sharing and the annotation types left out of editing.
package com.pspdfkit.configuration;

import com.pspdfkit.annotations.AnnotationType;

import java.util.EnumSet;

/**
 * Builder defaults: text sharing on, no excluded types. The constructor and getter each copy the
 * excluded set, so edits to the builder's set or a returned one never change the configuration.
 */
public class PdfConfiguration {
    private final boolean toGrayscale;
    private final boolean invertColors;
    private final boolean textSharingEnabled;
    private final EnumSet<AnnotationType> excludedAnnotationTypes;

    PdfConfiguration(Builder builder) {
        toGrayscale = builder.toGrayscale;
        invertColors = builder.invertColors;
        textSharingEnabled = builder.textSharingEnabled;
        excludedAnnotationTypes = EnumSet.copyOf(builder.excludedAnnotationTypes);
    }

    public boolean isToGrayscale() {
        return toGrayscale;
    }

    public boolean isInvertColors() {
        return invertColors;
    }

    public boolean isTextSharingEnabled() {
        return textSharingEnabled;
    }

    public EnumSet<AnnotationType> getExcludedAnnotationTypes() {
        return EnumSet.copyOf(excludedAnnotationTypes);
    }

    public static class Builder {
        private boolean toGrayscale;
        private boolean invertColors;
        private boolean textSharingEnabled = true;
        private EnumSet<AnnotationType> excludedAnnotationTypes = EnumSet.noneOf(AnnotationType.class);

        public Builder toGrayscale(boolean toGrayscale) {
            this.toGrayscale = toGrayscale;
            return this;
        }

        public Builder invertColors(boolean invertColors) {
            this.invertColors = invertColors;
            return this;
        }

        public Builder textSharingEnabled(boolean textSharingEnabled) {
            this.textSharingEnabled = textSharingEnabled;
            return this;
        }

        public Builder excludedAnnotationTypes(EnumSet<AnnotationType> excludedAnnotationTypes) {
            this.excludedAnnotationTypes = excludedAnnotationTypes;
            return this;
        }

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }
}
