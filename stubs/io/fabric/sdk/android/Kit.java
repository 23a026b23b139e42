// Stand-in for Fabric's kit base type (crash reporting service, not to be had here).
package io.fabric.sdk.android;

public abstract class Kit {
}
