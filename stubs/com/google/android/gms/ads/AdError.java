// Stand-in for the ad service (no network): only what the app calls.
package com.google.android.gms.ads;

/** Ad error. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
