// Stand-in for the ad service (no network): only what the app calls.
package s2;

/** Full-screen callback: b() dismissed, c() failed to show, e() shown. */
public abstract class l_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
