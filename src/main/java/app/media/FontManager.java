/*
 * Lazily creates one shared object that loads seven asset typefaces once, then assigns a randomly
 * chosen one to a Paint on each call. getInstance builds the object on its first call; later calls
 * reuse it and ignore the context they pass.
 */
package app.media;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

/**
 * Singleton for clarity in using fonts instead of loading them every now and then.
 *
 */
public class FontManager {

    private static FontManager instance;

    private Typeface[] typefaces;

    private Random random = new Random();

    private FontManager(Context context) {
        // The array length must match the assignments below, because applyRandomTypeface draws its
        // index from typefaces.length.
        typefaces = new Typeface[7];

        typefaces[0] = Typeface.createFromAsset(context.getAssets(), "Alex_Bold.ttf");
        typefaces[1] = Typeface.createFromAsset(context.getAssets(), "ExpensiveSolutions.ttf");
        typefaces[2] = Typeface.createFromAsset(context.getAssets(), "MORBIDA.ttf");
        typefaces[3] = Typeface.createFromAsset(context.getAssets(), "Nickainley.ttf");
        typefaces[4] = Typeface.createFromAsset(context.getAssets(), "notperfect regular.ttf");
        typefaces[5] = Typeface.createFromAsset(context.getAssets(), "PALO_SANTO.ttf");
        typefaces[6] = Typeface.createFromAsset(context.getAssets(), "Streamster.ttf");
    }

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            // Only the context from this first call is used to read the font assets.
            instance = new FontManager(context);
        }

        return instance;
    }

    public void applyRandomTypeface(Paint paint) {
        // nextInt(7) yields 0 to 6 with equal chance, so back-to-back calls can pick the same
        // font.
        int index = random.nextInt(typefaces.length);

        paint.setTypeface(typefaces[index]);
    }
}
