// Stand-in for the ad service (no network): only what the app calls.
package ads;

/** b() dismissed, onAdFailedToShowFullScreenContent failed to show, e() shown. */
public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void e() {
    }
}
