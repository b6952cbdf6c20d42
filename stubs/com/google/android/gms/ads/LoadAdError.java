// Stand-in for the ad service (no network): only what the app calls.
package com.google.android.gms.ads;

/** Load error. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
