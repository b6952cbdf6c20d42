// Stand-in for the ad service (no network): only what the app calls.
package s2;

import android.content.Context;

/** Banner size in dp. */
public class g_2 {
    final int width;
    final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The banner size for a width in dp. */
    public static g_2 a(Context context, int width) {
        return new g_2(width, 50);
    }
}
