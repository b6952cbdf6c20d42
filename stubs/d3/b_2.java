// Stand-in for the ad service (no network): only what the app calls.
package d3;

import s2.m_2;

/** Interstitial load callback: a() failed, b() loaded. */
public abstract class b_2 {
    public void a(m_2 loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
