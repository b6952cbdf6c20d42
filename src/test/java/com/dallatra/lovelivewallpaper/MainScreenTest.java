/*
 * Robolectric tests that check where each control on SetWallpaperActivity leads, reading the
 * Intent each click queues on the activity shadow. They cover the pager of promoted apps and its
 * page dots, the buttons, the back-press exit dialog and the rate prompt. The exit dialog keeps a
 * rotating ad index in SharedPrefs, and the rate prompt depends on a launch count. Both persist
 * across launches inside one test, which the exit and rate tests rely on.
 */
package com.dallatra.lovelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.media.AdConstants;
import app.media.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Expected store links are this prefix followed by a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * setup() runs create, start and resume. Idling the main looper then runs posted work such as
     * layout, so sizes and dialogs are in place before any assertion. Each call builds a new
     * activity instance.
     */
    private static SetWallpaperActivity launch() {
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getNextStartedActivity removes the queued Intent, so each click must be read before the next
     * one. It returns null if the click started nothing.
     */
    private static Intent click(SetWallpaperActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerHasAPagePerPromotedAppKeepsPairsAndDotsFollow() {
        // The map pairs the two parallel arrays by index. A repeated icon id would be overwritten
        // by its later package, so the later loop fails if one icon maps to two packages.
        Map<Integer, String> pairs = new HashMap<>();
        for (int i = 0; i < AdConstants.AD_ICON_IDS.length; i++) {
            pairs.put(AdConstants.AD_ICON_IDS[i], AdConstants.AD_PACKAGE_NAMES[i]);
        }
        SetWallpaperActivity activity = launch();
        // The banner holder must contain exactly one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adHolder)).getChildCount());
        // The pager is not found by id; it is the first child of its container.
        ViewPager pager = (ViewPager) ((LinearLayout) activity.findViewById(R.id.llForPager)).getChildAt(0);
        assertEquals(AdConstants.AD_ICON_IDS.length, pager.getAdapter().getCount());
        // A height of zero would mean the pager did not take its page's height.
        assertTrue(pager.getHeight() > 0);
        assertEquals(pager.getChildAt(0).getHeight(), pager.getHeight());
        for (int i = 0; i < AdConstants.AD_ICON_IDS.length; i++) {
            assertEquals(pairs.get(AdConstants.AD_ICON_IDS[i]), AdConstants.AD_PACKAGE_NAMES[i]);
        }

        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        // The first view of the first page opens the store page of the first promoted package.
        assertEquals(STORE + AdConstants.AD_PACKAGE_NAMES[0], shadowOf(activity).getNextStartedActivity().getDataString());

        // This assumes at least four pages. The dot view must follow the pager to page 3.
        pager.setCurrentItem(3);
        assertEquals(3, ((AddDotsView) activity.findViewById(R.id.addDotsView1)).getCurrentPage());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        SetWallpaperActivity activity = launch();
        Intent picker = click(activity, R.id.imageButtonGoToLiveWallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The live wallpaper picker must preselect this app's own wallpaper service.
        assertEquals(new ComponentName(activity, MyNameWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        Intent settings = click(activity, R.id.imageButtonSetName);
        assertEquals(MyPreferenceActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen gets the fromApp flag set to true.
        assertTrue(settings.getBooleanExtra("fromApp", false));
        assertEquals(SelectBackgroundActivity.class.getName(),
                click(activity, R.id.imageButtonChooseBG).getComponent().getClassName());

        Intent chooser = click(activity, R.id.imageButtonShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action arrives wrapped in a chooser, so the real intent is read from its
        // extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is fixed: the store link for this app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "com.dallatra.lovelivewallpaper"));

        assertEquals("market://search?q=pub:Example+Studio", click(activity, R.id.imageButtonMoreApps).getDataString());
        assertEquals("market://details?id=com.dallatra.lovelivewallpaper",
                click(activity, R.id.imageButtonRateApp).getDataString());
    }

    @Test
    public void exitDialogRotatesThroughAppsNotInstalledAndYesExits() {
        SetWallpaperActivity activity = launch();
        // Registering the first exit-ad package as installed makes the dialog skip it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = AdConstants.EXIT_AD_PACKAGES[0];
        shadowOf(activity.getPackageManager()).installPackage(installed);

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView ad = dialog.findViewById(R.id.exit_dialog_ad_image_view);
        // With a fresh counter, index 0 is skipped because it is installed. Index 1 is shown, and
        // the stored counter moves to 2, the next index to try.
        assertEquals(AdConstants.EXIT_AD_ICON_IDS[1], shadowOf(ad.getDrawable()).getCreatedFromResId());
        assertEquals(2, SharedPrefs.getValue(activity, SharedPrefs.KEY_EXIT_AD_COUNT));
        ad.performClick();
        assertEquals(STORE + AdConstants.EXIT_AD_PACKAGES[1], shadowOf(activity).getNextStartedActivity().getDataString());
        // No only closes the dialog; the activity keeps running.
        dialog.findViewById(R.id.noButtonSureToExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Starting at 7, index 7 is shown and the counter then wraps back to 0, which the test
        // expects when 7 is the last index.
        SharedPrefs.putValue(activity, SharedPrefs.KEY_EXIT_AD_COUNT, 7);
        // The on-screen back button opens the same dialog as the system back press.
        activity.findViewById(R.id.btnBack).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ad = dialog.findViewById(R.id.exit_dialog_ad_image_view);
        assertEquals(AdConstants.EXIT_AD_ICON_IDS[7], shadowOf(ad.getDrawable()).getCreatedFromResId());
        assertEquals(0, SharedPrefs.getValue(activity, SharedPrefs.KEY_EXIT_AD_COUNT));
        dialog.findViewById(R.id.yesButtonSureToExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptShowsFromTheSecondLaunchUntilRated() {
        launch();
        // On the first launch the rate prompt must not appear.
        assertNull(ShadowDialog.getLatestDialog());
        SetWallpaperActivity second = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The buttons are the content's first child, and the second button is the one that rates.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertEquals("market://details?id=com.dallatra.lovelivewallpaper",
                shadowOf(second).getNextStartedActivity().getDataString());
        // Rating also closes the prompt.
        assertFalse(dialog.isShowing());
        launch();
        // After rating, a third launch shows no new dialog, so the latest dialog is still the old
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
