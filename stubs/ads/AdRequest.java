// Stand-in for the ad service (no network): only what the app calls.
package ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
