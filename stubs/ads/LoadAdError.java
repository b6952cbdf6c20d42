// Stand-in for the ad service (no network): only what the app calls.
package ads;

public class LoadAdError extends AdError {
}
