// Stand-in for the ad service (no network): only what the app calls.
package com.google.android.gms.ads;

/** Ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
