/*
 * Answers the native layer's requests for user-facing text by mapping NativeLocalizableString
 * values to Android string resources, looked up through LocalizationUtils against the application
 * context.
 */
package com.pspdfkit.framework.jni;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pspdfkit.R;
import com.pspdfkit.framework.LocalizationUtils;

public class LocalizationServiceImpl extends NativeLocalizationService {

    private static final String LOG_TAG = "PSPDFKit.LocalizationService";

    @NonNull
    final Context applicationContext;

    public LocalizationServiceImpl(@NonNull final Context context) {
        // Only the application context is kept, so the service does not hold on to the context it
        // was given, such as an activity.
        applicationContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public String getLocalizedString(@NonNull final NativeLocalizableString localizable) {

        // Only the digital-signature strings have entries here; any other value falls to the
        // default and gets an empty string, never null.
        switch (localizable) {

            // Digital Signatures
            case SIGN:                   return LocalizationUtils.getString(applicationContext, R.string.pspdf__digital_signature_sign, null);
            case SIGNED:                 return LocalizationUtils.getString(applicationContext, R.string.pspdf__digital_signature_signed, null);
            case DIGITALLYSIGNEDBY:      return LocalizationUtils.getString(applicationContext, R.string.pspdf__digital_signature_signed_by, null);
            case SIGNATUREREASON:        return LocalizationUtils.getString(applicationContext, R.string.pspdf__digital_signature_signed_reason, null);
            case SIGNATUREDATE:          return LocalizationUtils.getString(applicationContext, R.string.pspdf__digital_signature_signed_date, null);
            case SIGNATURELOCATION:      return LocalizationUtils.getString(applicationContext, R.string.pspdf__digital_signature_signed_location, null);

            default:
                return "";
        }
    }
}
