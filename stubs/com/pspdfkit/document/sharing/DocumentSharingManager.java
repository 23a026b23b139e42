// Stand-in for the PDF SDK's sharing helper, which cannot be had here: text goes to the system
// share sheet.
package com.pspdfkit.document.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DocumentSharingManager {

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
