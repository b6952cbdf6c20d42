// Stand-in for the ad service (no network): only what the app calls.
package s2;

/** Ad request. */
public class f_2 {
    /** Builder: c() builds. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
