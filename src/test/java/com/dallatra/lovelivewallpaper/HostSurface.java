/*
 * Plays a wallpaper engine's surface holder in tests. attachTo puts it into the engine's private
 * holder field. Each lockCanvas hands out a fresh 320x480 canvas that records the drawn bitmap,
 * its matrix scale and every drawn string, and each unlockCanvasAndPost counts a frame.
 */
package com.dallatra.lovelivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The host's part: a 320x480 surface that keeps the last frame's background, its scale and texts. */
class HostSurface extends BaseSurfaceHolder {
    final List<String> texts = new ArrayList<>();
    Bitmap background;
    float scale;
    int frames;
    /**
     * When false, lockCanvas returns null, as a holder does when it has no surface.
     */
    boolean valid = true;
    WallpaperService.Engine engine;

    static HostSurface attachTo(WallpaperService.Engine engine) {
        HostSurface surface = new HostSurface();
        surface.engine = engine;
        ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
        return surface;
    }

    @Override
    public Canvas lockCanvas() {
        if (!valid) {
            return null;
        }
        // Cleared on each lock so that texts holds only the latest frame's strings.
        texts.clear();
        return new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                background = bitmap;
                // mapRadius(1) gives the matrix's scale for uniform scaling; a matrix that doubles
                // gives 2.
                scale = matrix.mapRadius(1);
                super.drawBitmap(bitmap, matrix, paint);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frames++;
    }

    @Override
    public void onUpdateSurface() {}

    @Override
    public void onRelayoutContainer() {}

    @Override
    public boolean onAllowLockCanvas() {
        // Always allowing the lock lets drawing go ahead with no real surface behind it.
        return true;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {}
}
