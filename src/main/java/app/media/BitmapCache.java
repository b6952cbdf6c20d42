/*
 * Memoizes decoded drawable resources in a static map keyed by resource id. Each id is decoded at
 * most once per process, and later calls return that same Bitmap instance.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Cache for decoding images.
 *
 */

public class BitmapCache {

    private static HashMap<Integer, Bitmap> cache = new HashMap<>();

    public static Bitmap loadBitmap(Context context, int resourceId) {
        Bitmap bitmap;
        // Checks containsKey rather than the fetched value, so a null decode result is stored and
        // returned later without another decode attempt.
        if (cache.containsKey(resourceId)) {
            bitmap = cache.get(resourceId);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
            cache.put(resourceId, bitmap);
        }

        return bitmap;
    }
}
