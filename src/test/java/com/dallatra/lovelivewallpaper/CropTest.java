/*
 * Drives CropActivity and CropView under Robolectric with native graphics, so bitmaps really are
 * encoded and decoded. The helpers decode a crop back into a bitmap, send a one-step drag as down,
 * move and up, and press a button with a single down event. The tests cover the ratio buttons and
 * rotation, saving and canceling, loading a picture passed in the intent, and how drags are
 * clamped.
 */
package com.dallatra.lovelivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import crop.CropView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    private static CropActivity open() {
        // setup takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    static Bitmap crop(CropView view) {
        byte[] bytes = view.getCropB();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static void drag(CropView view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void press(Activity activity, int id) {
        // The rotate buttons are expected to act on a down event alone.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void squareByDefaultRatioAndRotationSwitchAndSaveWritesTheCrop() throws Exception {
        CropActivity activity = open();
        // The crop view is the first child of the activity's crop layout.
        CropView view = (CropView) ((LinearLayout) activity.findViewById(R.id.cropViewLayout)).getChildAt(0);
        Bitmap square = crop(view);
        assertEquals(square.getWidth(), square.getHeight());

        activity.findViewById(R.id.freeAspectRatioRadioButton).performClick();
        // In free ratio the rectangle covers the middle of the 180x320 picture, so turning it turns the crop.
        press(activity, R.id.cropRotateRightImageButton);
        Bitmap free = crop(view);
        assertTrue(free.getWidth() > free.getHeight());
        // Turning back makes the picture, and with it the crop, upright again.
        press(activity, R.id.cropRotateLeftImageButton);
        free = crop(view);
        assertTrue(free.getWidth() < free.getHeight());
        activity.findViewById(R.id.oneXoneAspectRatioRadioButton).performClick();
        square = crop(view);
        assertEquals(square.getWidth(), square.getHeight());

        activity.save(null);
        // Finishing happens after save returns. The loop polls up to 400 times at 25 ms, about ten
        // seconds, and idles the main looper each time so posted work runs.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(square.getWidth(), CropActivity.croppedBitmap.getWidth());
        assertEquals(square.getHeight(), CropActivity.croppedBitmap.getHeight());
        // The crop is also written to the file backbg in the app's files directory.
        byte[] saved = Files.readAllBytes(new File(activity.getFilesDir(), "backbg").toPath());
        assertEquals(square.getWidth(), BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());
    }

    @Test
    public void cancelReturnsCanceled() {
        CropActivity activity = open();
        activity.cancel(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGivenPictureIsCropped() throws Exception {
        // A 200x100 PNG in the cache directory, passed by its path as the image extra.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("image", picture.getPath())).setup().get();
        // sourceBitmap is private, so it is read by reflection. A width of 200 shows that the
        // given file was loaded.
        assertEquals(200, ((Bitmap) ReflectionHelpers.getField(activity, "sourceBitmap")).getWidth());
    }

    @Test
    public void dragsKeepTheSquareAndTheRectangleInsideThePicture() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // View and picture are the same size, so the fit scale is 1 and view pixels equal bitmap
        // pixels.
        CropView view = new CropView(open(), picture, 200, 100);
        view.setAspectRatio(1);
        // The square's bottom-right corner is at (125, 87.5): in square ratio a drag moves it.
        drag(view, 125, 87.5f, 1000, 1000);
        Bitmap square = crop(view);
        assertEquals(square.getWidth(), square.getHeight());

        view.setAspectRatio(0);
        // After the clamped drag, the square's corner sits at the picture's bottom-right (200,
        // 100), so this press resizes it. Shrinking by 60 and 10 leaves unequal sides.
        drag(view, 200, 100, -60, -10);
        Bitmap free = crop(view);
        assertNotEquals(free.getWidth(), free.getHeight());
        // Pressing inside, away from the corner, moves the rectangle. The far drag stops at the
        // top-left edges, and the width is unchanged.
        drag(view, 150, 50, -1000, -1000);
        assertEquals(free.getWidth(), crop(view).getWidth());
    }
}
