// Stand-in for the ad service (no network): only what the app calls.
package s2;

/** Ad error. */
public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String c() {
        return message;
    }
}
