/*
 * Checks the app.media helpers under Robolectric: sample-size rules and sampled decoding, dp
 * conversion, package lookup, stored preferences, bitmap caching and random typefaces.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dallatra.lovelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds options with only outWidth and outHeight set, as the sample-size methods take them.
     */
    private static BitmapFactory.Options size(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    @Test
    public void sampleSizesFollowTheirRulesAtAndAroundTheRequest() {
        // These values require the scaled rule to round up. 201 wide against 200 already yields 2,
        // and 1000x800 yields 5, the larger of its side ratios.
        assertEquals(5, AppUtils.calculateSampleSizeScaled(size(1000, 800), 200, 200));
        assertEquals(1, AppUtils.calculateSampleSizeScaled(size(200, 200), 200, 200));
        assertEquals(2, AppUtils.calculateSampleSizeScaled(size(201, 200), 200, 200));
        // Here every expected value is a power of two, and 1002x1002 against 500 gives 2, not 1.
        assertEquals(4, AppUtils.calculateInSampleSize(size(4000, 3000), 500, 500));
        assertEquals(1, AppUtils.calculateInSampleSize(size(1000, 1000), 500, 500));
        assertEquals(2, AppUtils.calculateInSampleSize(size(1002, 1002), 500, 500));

        // 180x320 halves twice while both sides stay above 40.
        assertEquals(45, AppUtils.decodeSampledResource(context.getResources(), R.drawable.bg_one, 40, 40).getWidth());
        // 320 dpi is twice the 160-dpi baseline, so 10 dp is expected as 20 px.
        context.getResources().getDisplayMetrics().densityDpi = 320;
        assertEquals(20, AppUtils.dpToPx(context, 10));
    }

    @Test
    public void packagesPreferencesCacheAndFonts() {
        // Until installPackage is called, the shadow package manager knows no such package.
        assertFalse(AppUtils.isPackageInstalled("com.sampledev.piano", context.getPackageManager()));
        PackageInfo piano = new PackageInfo();
        piano.packageName = "com.sampledev.piano";
        shadowOf(context.getPackageManager()).installPackage(piano);
        assertTrue(AppUtils.isPackageInstalled("com.sampledev.piano", context.getPackageManager()));

        // Unset keys read as defaults, 0 and false, and an unknown key reads as null. putValue
        // takes the raw key strings, which the constants must equal.
        assertEquals(0, SharedPrefs.getValue(context, SharedPrefs.KEY_EXIT_AD_COUNT));
        SharedPrefs.putValue(context, "exit_ad_count", 3);
        assertEquals(3, SharedPrefs.getValue(context, SharedPrefs.KEY_EXIT_AD_COUNT));
        assertEquals(false, SharedPrefs.getValue(context, SharedPrefs.KEY_PERMISSION_ASKED));
        SharedPrefs.putValue(context, "permission_asked", true);
        assertEquals(true, SharedPrefs.getValue(context, SharedPrefs.KEY_PERMISSION_ASKED));
        assertNull(SharedPrefs.getValue(context, "other"));

        // assertSame demands one object, so the second load has to come from the cache.
        assertSame(BitmapCache.loadBitmap(context, R.drawable.bg_one), BitmapCache.loadBitmap(context, R.drawable.bg_one));

        Set<Typeface> fonts = new HashSet<>();
        Paint paint = new Paint();
        // Five hundred random draws make it very likely that every typeface appears. The set then
        // holds the distinct ones, expected to be seven.
        for (int i = 0; i < 500; i++) {
            FontManager.getInstance(context).applyRandomTypeface(paint);
            fonts.add(paint.getTypeface());
        }
        assertEquals(7, fonts.size());
    }
}
