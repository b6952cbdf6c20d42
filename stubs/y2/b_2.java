// Stand-in for the ad service (no network): only what the app calls.
package y2;

/** Initialization status. */
public class b_2 {
}
