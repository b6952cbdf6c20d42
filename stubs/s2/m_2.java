// Stand-in for the ad service (no network): only what the app calls.
package s2;

/** Load error. */
public class m_2 extends a_2 {
    public m_2(String message) {
        super(message);
    }
}
