// Stand-in for the ad service (no network): only what the app calls.
package y2;

/** Told when the SDK has started. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
