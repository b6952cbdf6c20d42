// Stand-in for the ad service (no network): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Starts the SDK and tells the listener it is done. */
    public static void a(Context context, y2.c_2 listener) {
        listener.a(new y2.b_2());
    }
}
