/*
 * Runs the app end to end under Robolectric and prints what it shows. launcher() resolves the
 * launcher activity, then repeatedly builds the current activity, lets four seconds of looper time
 * pass, prints its visible views, clicks Start when present, and follows the next started activity
 * until none is started. wallpaper() creates the wallpaper engine, attaches HostSurface, makes the
 * engine visible and reports what was drawn in one second.
 */
package com.dallatra.lovelivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start where no device is (the README's start commands; the test run skips it): launcher()
 * taps the icon and Start, printing each screen; wallpaper() shows the wallpaper as the picker does.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launcher() throws Exception {
        // Sets up the provider that initializes ProcessLifecycleOwner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent names the entry activity, so the walk starts where tapping
        // the icon would.
        intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The walk ends once a screen starts no further activity.
        for (int screen = 0; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Four seconds of looper time let delayed posts fire before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            View start = activity.findViewById(R.id.btnStart);
            if (start != null) {
                start.performClick();
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @Test
    public void wallpaper() {
        WallpaperService.Engine engine = Robolectric.setupService(MyNameWallpaperService.class).onCreateEngine();
        HostSurface surface = HostSurface.attachTo(engine);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Wallpaper: " + surface.frames + " frames; the last drew a "
                + surface.background.getWidth() + "x" + surface.background.getHeight()
                + " background over the 320x480 surface, then the names " + surface.texts);
    }

    private static void print(View view, String indent) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A line holds the id name and the text or content description. A view with none of these
        // is not printed, but its children still are, one level deeper.
        String line = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        line += view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        if (!line.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + line);
        }
        // For a plain view the condition fails at once, so only groups recurse.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
