// Stand-in for the PDF SDK's stamp picker item, which cannot be had here: an item keeps its stamp
// type and, when asked for, a subtext with the date and/or time it was built.
package com.pspdfkit.annotations.stamps;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class StampPickerItem {
    private final PredefinedStampType stampType;
    private final String subtext;

    StampPickerItem(PredefinedStampType stampType, String subtext) {
        this.stampType = stampType;
        this.subtext = subtext;
    }

    public static Builder fromPredefinedType(Context context, PredefinedStampType stampType) {
        return new Builder(context, stampType);
    }

    public PredefinedStampType getPredefinedStampType() {
        return stampType;
    }

    /** Null when the item was built without date or time subtext. */
    public String getSubtext() {
        return subtext;
    }

    public static class Builder {
        private final Context context;
        private final PredefinedStampType stampType;
        private boolean date;
        private boolean time;

        Builder(Context context, PredefinedStampType stampType) {
            this.context = context;
            this.stampType = stampType;
        }

        public Builder withDateTimeSubtext(boolean date, boolean time) {
            this.date = date;
            this.time = time;
            return this;
        }

        public StampPickerItem build() {
            Date now = new Date();
            StringBuilder subtext = new StringBuilder();
            if (date) subtext.append(DateFormat.getDateFormat(context).format(now));
            if (time) subtext.append(subtext.length() > 0 ? ", " : "").append(DateFormat.getTimeFormat(context).format(now));
            return new StampPickerItem(stampType, subtext.length() > 0 ? subtext.toString() : null);
        }
    }
}
