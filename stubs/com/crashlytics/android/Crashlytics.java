// Stand-in for the Crashlytics crash reporting kit, which cannot be had here: a plain kit that
// Fabric.with() takes; it reports nothing anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
