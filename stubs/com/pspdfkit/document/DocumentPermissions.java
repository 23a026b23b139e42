// Stand-in for the PDF SDK's document permissions (the PDF permission flags), which cannot be had
// here.
package com.pspdfkit.document;

public enum DocumentPermissions {
    PRINTING,
    MODIFICATION,
    EXTRACT,
    ANNOTATIONS_AND_FORMS
}
