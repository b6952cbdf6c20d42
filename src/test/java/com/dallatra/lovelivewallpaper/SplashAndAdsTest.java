/*
 * Robolectric tests for the splash screen and for full-screen ads. The splash test freezes frames
 * and moves the looper clock by hand to follow the progress timer, then taps Start. Ads are
 * observed through log lines under the "Ads" tag and through reflection on private fields of the
 * activity and of the application's app-open manager. Moving the activity to the background and
 * back tests the app-open ad.
 */
package com.dallatra.lovelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAndAdsTest {

    /**
     * ShadowLog keeps this test's log entries, so the count covers only the current test.
     * SettingsAndBackgroundsTest also uses it.
     */
    static long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("Interstitial shown")).count();
    }

    /** Lets time pass in 100 ms steps, running each task at its time. */
    private static void passMillis(int millis) {
        // The loop runs in 100 ms steps and rounds up: passMillis(150) runs two steps, or 200 ms.
        for (int i = 0; i < millis; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void splashFillsThenStartOpensMainScreenAndShowsTheInterstitialOnce() {
        // Frames run only as the clock is moved, so the bar's animation does not move it on.
        ShadowChoreographer.setPaused(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        LinearProgressIndicator bar = activity.findViewById(R.id.progress_bar);
        View start = activity.findViewById(R.id.btnStart);
        // The bar's scale runs from 0 to 3000.
        assertEquals(3000, bar.getMax());
        // An interstitial must already be loaded when setup finishes.
        assertNotNull(ReflectionHelpers.getField(activity, "interstitialAd"));

        // The timer starts at 400 ms and ticks every 100 ms: three ticks by 600 ms, four by 700.
        passMillis(600);
        // Still hidden after the third tick.
        assertNotEquals(View.VISIBLE, bar.getVisibility());
        passMillis(100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(400, bar.getProgress());
        assertNotEquals(View.VISIBLE, start.getVisibility());

        // After 3000 ms more the bar is full and the Start button shows.
        passMillis(3000);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(3000, bar.getProgress());

        start.performClick();
        // A second tap must not show a second interstitial; the count below stays 1.
        start.performClick();
        assertEquals(SetWallpaperActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void foregroundLoadsAnAppOpenAdThenShowsItThenLoadsTheNext() {
        // Initializing the process lifecycle owner lets foreground and background events reach the
        // app-open manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Object manager = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "appOpenManager");
        // No app-open ad exists before any activity starts.
        assertNull(ReflectionHelpers.getField(manager, "appOpenAd"));

        // Bringing the first activity up sends the app to the foreground, which loads an ad.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        Object first = ReflectionHelpers.getField(manager, "appOpenAd");
        assertNotNull(first);

        // Stopping the only activity moves the app to the background; restarting it after 1 s
        // brings it back to the foreground.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        // Only the dismissal of the shown ad clears it, so a new ad means it was shown and closed.
        Object next = ReflectionHelpers.getField(manager, "appOpenAd");
        assertNotNull(next);
        assertNotSame(first, next);
    }
}
