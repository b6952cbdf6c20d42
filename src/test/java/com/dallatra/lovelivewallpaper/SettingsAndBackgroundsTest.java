/*
 * Robolectric tests for the settings screen, where two names are entered and a background is
 * chosen, and for the background picker. The picker can save one of the bundled images or an image
 * from the gallery, and the tests check the result in the shared settings file and in a "backbg"
 * file under the app's files directory. Gallery access is tested with the SDK level lowered to 32,
 * so that the storage permission path is taken.
 */
package com.dallatra.lovelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndBackgroundsTest {

    /**
     * This is the settings file the wallpaper reads; WallpaperTest opens the same name.
     */
    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE);
    }

    /** Types the text into the preference's dialog and presses OK. */
    @SuppressWarnings("deprecation")
    private static void enter(EditTextPreference preference, String text) {
        // onDialogClosed is protected, so reflection calls it with true to act as the OK button.
        // The preference's own change handling then decides whether to keep the text.
        preference.getEditText().setText(text);
        ReflectionHelpers.callInstanceMethod(preference, "onDialogClosed", ClassParameter.from(boolean.class, true));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void namesAreSavedAnEmptyOneRefusedAndChooseBackgroundOpens() {
        // The fromApp extra is set as the main screen sets it.
        MyPreferenceActivity activity = Robolectric.buildActivity(MyPreferenceActivity.class,
                new Intent().putExtra("fromApp", true)).setup().get();
        enter((EditTextPreference) activity.findPreference("nameFirst"), "Anna");
        enter((EditTextPreference) activity.findPreference("nameSecond"), "Ben");
        assertEquals("Anna", settings(activity).getString("nameFirst", null));
        assertEquals("Ben", settings(activity).getString("nameSecond", null));

        // An empty name is refused with a toast, and the earlier value stays saved.
        enter((EditTextPreference) activity.findPreference("nameFirst"), "");
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        assertEquals("Anna", settings(activity).getString("nameFirst", null));

        Preference chooseBg = activity.findPreference("chooseBg");
        // The click listener is called directly because preference rows are not clicked in this
        // test.
        chooseBg.getOnPreferenceClickListener().onPreferenceClick(chooseBg);
        assertEquals(SelectBackgroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingABundledBackgroundSavesItAndCloses() {
        SelectBackgroundActivity activity = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.stickersDialogListView);
        // The list holds 30 bundled backgrounds.
        assertEquals(30, list.getAdapter().getCount());

        // getView builds the last row, and clicking it picks that background.
        list.getAdapter().getView(29, null, list).performClick();
        assertTrue(new File(activity.getFilesDir(), "backbg").length() > 0);
        // One pick raises setting_count from 0 to 1 and stores a chooseBg value.
        assertEquals(1, settings(activity).getInt("setting_count", 0));
        assertNotNull(settings(activity).getString("chooseBg", null));
        assertEquals("Background Selected!!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Interstitials are counted from log lines by the helper in SplashAndAdsTest.
        assertEquals(1, SplashAndAdsTest.interstitialsShown());
    }

    @Test
    public void belowApi33WithoutPermissionTheGalleryAsksFirstThenPointsToSettings() {
        SelectBackgroundActivity activity = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // Lowering SDK_INT to 32 sends the gallery path through the READ_EXTERNAL_STORAGE check.
        // The finally block restores the level so later tests see the real one.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            // The first call without the permission shows the first message and requests the
            // permission.
            activity.fromGallery(null);
            assertEquals(activity.getString(R.string.permission_msg_one), ShadowToast.getTextOfLatestToast());
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);

            // A second call without the permission shows the second message and opens this app's
            // details page in system settings.
            activity.fromGallery(null);
            assertEquals(activity.getString(R.string.permission_msg_two), ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    shadowOf(activity).getNextStartedActivity().getAction());

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Once the permission is granted, the gallery picker opens.
            activity.fromGallery(null);
            assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aPickedImageIsLoadedSavedAndTheScreenCloses() throws Exception {
        SelectBackgroundActivity activity = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
        // The picker gives a URI the app may read; no file path need be readable.
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The content resolver returns a bundled drawable's bytes for the picked URI, so decoding
        // gets a real image.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked,
                () -> activity.getResources().openRawResource(R.drawable.bg_three));

        activity.fromGallery(null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // receiveResult delivers the picked URI to the activity's result handler.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // Glide decodes on its own threads and delivers on the main one.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            // The loop waits at most 400 × 25 ms = 10 s and stops as soon as the activity
            // finishes.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(new File(activity.getFilesDir(), "backbg").length() > 0);
    }
}
