/*
 * Checks, under Robolectric, the strings LocalizationServiceImpl gives native code for each
 * NativeLocalizableString key against the app's Android string resources.
 */
package com.pspdfkit.framework.jni;

import android.content.Context;

import com.pspdfkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The native side gets the six signature strings, and "" for any other key. */
@RunWith(RobolectricTestRunner.class)
public class LocalizationServiceImplTest {

    @Test
    public void givesSignatureStringsAndEmptyOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        LocalizationServiceImpl service = new LocalizationServiceImpl(context);
        int[] strings = {R.string.pspdf__digital_signature_sign, R.string.pspdf__digital_signature_signed,
                R.string.pspdf__digital_signature_signed_by, R.string.pspdf__digital_signature_signed_reason,
                R.string.pspdf__digital_signature_signed_date, R.string.pspdf__digital_signature_signed_location};
        // The i-th NativeLocalizableString value must give the i-th resource, so the first six
        // enum values and this array must stay in the same order.
        for (int i = 0; i < strings.length; i++) {
            assertEquals(context.getString(strings[i]), service.getLocalizedString(NativeLocalizableString.values()[i]));
        }
        // SIGNATURECONTACTINFO has no resource in this mapping and must give an empty string.
        assertEquals("", service.getLocalizedString(NativeLocalizableString.SIGNATURECONTACTINFO));
    }
}
