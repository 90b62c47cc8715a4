// Stand-in for Fabric's Kit (crash-reporting service, not rebuilt).
package io.fabric.sdk.android;

public abstract class Kit {
}
