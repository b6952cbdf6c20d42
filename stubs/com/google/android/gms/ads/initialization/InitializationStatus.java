// Stand-in for the ad service (no network): only what the app calls.
package com.google.android.gms.ads.initialization;

/** Initialization status. */
public class InitializationStatus {
}
