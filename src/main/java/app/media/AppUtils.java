/*
 * Static helpers for bitmap decoding, screen measurement, ads and package lookup. Each decode
 * method makes two BitmapFactory passes. A bounds-only pass fills outWidth and outHeight, a
 * sample-size calculator turns those into inSampleSize, and a second pass decodes the reduced
 * image. dpToPx and getAdSize convert between dp and pixels for layout and for the adaptive banner
 * width.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class AppUtils {

    /**
     * Steps the divisor by one rather than by powers of two, on a size enlarged by 10%. For
     * example, raw 1000x1000 at 300x300 enlarges to 1100, then tries 1100, 550, 366 and 275; it
     * stops at 4 because 275 < 300, and returns 4.
     */
    public static int calculateSampleSizeScaled(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        Log.d("origanl bit size ", width + " -- " + height);

        // A picture already within both limits keeps a sample size of 1 and is decoded at full
        // size.
        if (height > reqHeight || width > reqWidth) {

            // Enlarge the raw size by 10% before searching for the sample size
            int newHeight = (int) (height * 1.1);
            int newWidth = (int) (width * 1.1);


            while ((newHeight / inSampleSize) >= reqHeight
                    && (newWidth / inSampleSize) >= reqWidth) {
                inSampleSize++;
            }
        }
        Log.d("sample size ", "samaple size");
        return inSampleSize;
    }

    /**
     * Returns a power of two, doubling while both halved sides still exceed the request. For
     * example, 2000x1500 at 400x300 halves to 1000x750, doubles past 2 (500 > 400 and 375 > 300)
     * and stops at 4 (250 is not > 400), decoding to 500x375. The options must come from a
     * bounds-only pass, or the sides read as zero and the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        Log.d("req size ", reqWidth + " -- " + reqHeight);
        Log.d("origanl bit size ", width + " -- " + height);

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        Log.d("sample size ", "samaple size");
        return inSampleSize;
    }

    public static int dpToPx(Context context, int dp) {
        // Uses the density's dpi over 160, e.g. 10 dp at a densityDpi of 320 gives 20 px.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (density / DisplayMetrics.DENSITY_DEFAULT));

    }

    /**
     * Builds a request with no extra targeting or extras set.
     */
    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to dp, which the adaptive banner call expects; for example,
        // 1080 px at density 3.0 gives 360, and the cast drops any fraction.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static Bitmap decodeSampledResource(Resources res, int resourceId, int reqWidth, int reqHeight) {
        Log.d("inside get small ", "inside get small");

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode call returns no bitmap and only fills outWidth
        // and outHeight, so no pixel memory is allocated for the full image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resourceId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Must be cleared before the second decode; left true, that call would again return no
        // pixels.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resourceId, options);
    }

    /**
     * Reads the file twice, once for bounds and once for pixels, so the path must still be
     * readable between the two calls; BitmapFactory returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledFile(Resources res, String file, int reqWidth, int reqHeight) {
        Log.d("inside get small ", "inside get small");

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
// Calculate inSampleSize

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * Same two passes as decodeSampledResource, but sized with calculateSampleSizeScaled instead
     * of the power-of-two rule.
     */
    public static Bitmap decodeSampledResourceScaled(Resources res, int resourceId, int reqWidth, int reqHeight) {
        Log.d("inside get small ", "inside get small");

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resourceId, options);

        options.inSampleSize = calculateSampleSizeScaled(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resourceId, options);
    }

    /**
     * Any lookup that throws NameNotFoundException reports false; flags 0 requests only the basic
     * package info.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {

        try {
            packageManager.getPackageInfo(packagename, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }
}
