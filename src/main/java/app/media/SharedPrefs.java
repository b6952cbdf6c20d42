/*
 * Reads and writes two typed settings in one private preferences file. getValue returns an Integer
 * defaulting to 0 or a Boolean defaulting to false. For any other key it returns null, and
 * putValue commits no change.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preference for easy retrieval of data.
 *
 */
public class SharedPrefs {

    private static String PREFS_NAME = "SharedPreferenceKeyHair";

    private static SharedPreferences prefs;

    public static String KEY_EXIT_AD_COUNT = "EXIT_AD_COUNT";

    public static String KEY_PERMISSION_ASKED = "PERMISSION_ASKED";

    public static Object getValue(Context context, String key) {

        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The key is matched ignoring case, but the value is always stored under the constant's
        // exact spelling.
        if (key.equalsIgnoreCase(KEY_EXIT_AD_COUNT)) {
            return prefs.getInt(KEY_EXIT_AD_COUNT, 0);
        } else if (key.equalsIgnoreCase(KEY_PERMISSION_ASKED)) {
            return prefs.getBoolean(KEY_PERMISSION_ASKED, false);
        }

        return null;
    }

    public static void putValue(Context context, String key, Object value) {

        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        if (key.equalsIgnoreCase(KEY_EXIT_AD_COUNT)) {
            // The cast unboxes an Integer; a null value or a different boxed type such as Long
            // throws at runtime.
            editor.putInt(KEY_EXIT_AD_COUNT, (int) value);
        } else if (key.equalsIgnoreCase(KEY_PERMISSION_ASKED)) {
            editor.putBoolean(KEY_PERMISSION_ASKED, (boolean) value);
        }

        // commit writes synchronously before returning, and its success flag is not checked.
        editor.commit();
    }

}
