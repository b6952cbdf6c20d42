/*
 * Robolectric tests for the live wallpaper engine and its floating name texts. Settings are
 * written to the same preferences file the service reads; committing a change while the engine is
 * visible makes it rebuild its names and background. A HostSurface attached to the engine exposes
 * the frame count, drawn texts, background and scale for the checks. A Canvas subclass records
 * only the last text draw, so single FloatingText objects can be tested without a surface.
 */
package com.dallatra.lovelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The settings are shared with the service through the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings =
            context.getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE);

    /**
     * The engine is attached to the surface before it becomes visible. Idling then runs the first
     * frame, so each test starts with exactly one frame drawn.
     */
    private HostSurface showWallpaper() {
        WallpaperService.Engine engine = Robolectric.setupService(MyNameWallpaperService.class).onCreateEngine();
        HostSurface surface = HostSurface.attachTo(engine);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return surface;
    }

    /**
     * This is a single clock jump, not 100 ms steps as in SplashAndAdsTest.
     */
    private static void passMillis(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void framesDrawTheBackgroundAndTheNamesWhileVisibleAndRebuildOnAChange() {
        // The settings are committed before the engine exists, so the first frame uses them.
        // nameCount is stored as a string.
        settings.edit().putString("nameFirst", "Anna").putString("nameSecond", "Ben").putString("nameCount", "3").commit();
        HostSurface surface = showWallpaper();
        assertEquals(1, surface.frames);
        assertEquals(180, surface.background.getWidth());
        // With nameCount 3, each of the two names is drawn three times.
        assertEquals(3, Collections.frequency(surface.texts, "Anna"));
        assertEquals(3, Collections.frequency(surface.texts, "Ben"));

        surface.engine.onVisibilityChanged(false);
        passMillis(500);
        // While hidden, no frames are drawn over 500 ms.
        assertEquals(1, surface.frames);
        surface.engine.onVisibilityChanged(true);
        passMillis(10);
        // Frames resume within 10 ms of becoming visible again.
        assertTrue(surface.frames > 1);

        settings.edit().putString("nameCount", "2").commit();
        passMillis(20);
        // After the rebuild the drawn texts drop to four: two names at two copies each.
        assertEquals(4, surface.texts.size());

        // Without a valid surface frames are skipped, and drawing resumes with it.
        surface.valid = false;
        // The offset change asks for a frame while the surface is invalid.
        surface.engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
        passMillis(20);
        int frames = surface.frames;
        surface.valid = true;
        passMillis(20);
        assertTrue(surface.frames > frames);

        // Once the engine is destroyed, a settings change no longer redraws, so the text count
        // stays at four.
        surface.engine.onDestroy();
        settings.edit().putString("nameCount", "1").commit();
        passMillis(20);
        assertEquals(4, surface.texts.size());
    }

    @Test
    public void pastTwoHundredFramesTheOldestNameFadesAndANewOneJoins() {
        settings.edit().putString("nameCount", "3").commit();
        HostSurface surface = showWallpaper();
        // Each 10 ms step lets the loop pass 201 frames; afterwards eight drawn texts are
        // expected.
        for (int frame = 1; frame <= 201; frame++) {
            passMillis(10);
        }
        assertEquals(8, surface.texts.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedBackgroundReplacesTheBundledOneUnlessItIsUnreadable() throws Exception {
        // A single byte is not a readable image, so the bundled 180-pixel background stays in use.
        Files.write(new File(context.getFilesDir(), "backbg").toPath(), new byte[]{1});
        HostSurface surface = showWallpaper();
        assertEquals(180, surface.background.getWidth());
        try (InputStream in = context.getResources().openRawResource(R.drawable.exit_ad_tattoo);
             FileOutputStream out = new FileOutputStream(context.getFilesDir() + "/backbg")) {
            in.transferTo(out);
        }
        // A settings change triggers the rebuild that reloads the saved background.
        settings.edit().putString("nameCount", "1").commit();
        passMillis(20);
        assertEquals(200, surface.background.getWidth());
        // 200x120 covers the 320x480 surface at four times its size.
        assertEquals(4, surface.scale, 0.01);
    }

    /** Keeps where and how the last text was drawn. */
    private static class LastText extends Canvas {
        /**
         * These fields hold the values of the last call only, so each check reads the most recent
         * draw.
         */
        float x, size, degrees;
        int alpha;

        LastText() {
            // The backing bitmap gives the canvas a 320×480 size.
            super(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void rotate(float degrees) {
            // Records the angle without rotating anything.
            this.degrees = degrees;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // The y position is not recorded.
            this.x = x;
            size = paint.getTextSize();
            alpha = paint.getAlpha();
        }
    }

    private FloatingText text(int animation, boolean reversed) {
        // Only the animation and the reversed flag vary, so each mode starts from the same values.
        return new FloatingText("Anna", 315, 10, animation, reversed, 10, 0, 40, context);
    }

    @Test
    public void eachAnimationMovesTheTextItsOwnWay() {
        LastText canvas = new LastText();
        text(1, false).draw(canvas);
        // One draw of animation 1 moves x from 315 to 5.
        assertEquals(5, canvas.x, 0.01);

        FloatingText zoom = text(2, false);
        zoom.draw(canvas);
        float first = canvas.size;
        zoom.draw(canvas);
        // The zoom starts below size 40 and grows with each draw.
        assertTrue(first < 40 && canvas.size > first);
        FloatingText zoomReversed = text(2, true);
        zoomReversed.draw(canvas);
        first = canvas.size;
        zoomReversed.draw(canvas);
        // The reversed zoom shrinks instead.
        assertTrue(canvas.size < first);

        FloatingText turn = text(3, false);
        turn.draw(canvas);
        turn.draw(canvas);
        // Two draws of animation 3 turn the text to 20 degrees, while x and size stay as given.
        assertEquals(20, canvas.degrees, 0.01);
        assertEquals(315, canvas.x, 0.01);
        assertEquals(40, canvas.size, 0.01);
    }

    @Test
    public void aFinishingTextFadesOutWellWithinTwoHundredFrames() {
        LastText canvas = new LastText();
        FloatingText name = text(1, false);
        for (int frame = 0; frame < 300; frame++) {
            name.draw(canvas);
        }
        assertFalse(name.isFinished());
        // Without the finishing flag, 300 frames leave the text fully opaque and unfinished.
        assertEquals(255, canvas.alpha);
        name.setFinishing(true);
        int frames = 0;
        // The 200-frame cap stops the loop if the text never finishes.
        while (!name.isFinished() && frames < 200) {
            name.draw(canvas);
            frames++;
        }
        assertTrue(name.isFinished());
        // The fade takes fewer than 100 frames and ends at alpha 0.
        assertTrue(frames < 100);
        assertEquals(0, canvas.alpha);
    }
}
