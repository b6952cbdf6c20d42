// Stand-in for the ad service (no network): only what the app calls.
package d3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import s2.f_2;
import s2.l_2;

/** Interstitial ad: a load hands it to the callback; showing reports shown, then dismissed. */
public class a_2 {
    private l_2 callback;

    /** Loads an interstitial. */
    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** Sets the full-screen callback. */
    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** Shows the interstitial over the activity. */
    public void e(Activity activity) {
        Log.d("Ads", "Interstitial shown over " + activity.getClass().getSimpleName());
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
