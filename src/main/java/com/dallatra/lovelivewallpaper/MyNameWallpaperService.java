/*
 * A live wallpaper that draws a background image under two sets of floating names. Each
 * WallpaperEngine reads its settings from the "love_name_live_wallpaper_settings" preferences,
 * which MyPreferenceActivity edits. It takes its background from the private file "backbg" written
 * by CropActivity, and falls back to bg_eight. While the wallpaper is visible, frameRunnable
 * redraws through a Handler about every 10 ms and periodically replaces the oldest names. Any
 * preference change reloads all settings and restarts the loop.
 */
package com.dallatra.lovelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import app.media.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class MyNameWallpaperService extends WallpaperService {

    /**
     * Set by loadSettings to the preferences most recently loaded by any engine of this service.
     */
    public static SharedPreferences preferences ;

    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Bound to the looper of the thread that constructs the engine, so every frame callback
         * runs on that thread.
         */
        private Handler handler = new Handler();
        private Random random = new Random();

        /**
         * The first list holds copies of the first name and the second list holds copies of the
         * second name. loadSettings fills each with nameCount entries.
         */
        private Vector<FloatingText> nameListFirst = new Vector<>();
        private Vector<FloatingText> nameListSecond = new Vector<>();

        private int nameCount;
        /**
         * Font size in pixels: the stored sp value multiplied by scaledDensity.
         */
        private float fontSize;
        private int animationType;
        private boolean reversed;
        private int screenWidth, screenHeight;
        private boolean visible;
        private Bitmap background;
        private Matrix matrix;
        private float scaleX, scaleY;

        public WallpaperEngine() {

            // The screen size is read once here and bounds where createName places names.
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;

            SharedPreferences prefs = getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE) ;
            // The listener is registered before the first load, and onDestroy removes it again.
            prefs.registerOnSharedPreferenceChangeListener(this) ;
            loadSettings(prefs);

        }

        private Runnable frameRunnable = new Runnable() {

            @Override
            public void run() {
                // The counter is incremented before the check, so the rotation runs when it
                // reaches 201 and then resets to 0.
                frameCount++;
                drawFrame();
                if (frameCount > 200) {
                    frameCount = 0 ;
                    // Every 200 frames retire the oldest name of each list and add a new one with the same text
                    synchronized (nameListFirst) {
                        // A list with one name or none is never rotated. Each rotation adds one
                        // name and removes at most one, the head, and only if the head has
                        // finished, so a list grows whenever its head has not finished yet.
                        if (nameListFirst.size() > 1) {
                            if (nameListFirst.get(0).isFinished()) nameListFirst.remove(0);
                            nameListFirst.get(0).setFinishing(true);
                            nameListFirst.add(createName(nameListFirst.get(0).text));
                        }
                    }
                    synchronized (nameListSecond) {
                        if (nameListSecond.size() > 1) {
                            if (nameListSecond.get(0).isFinished()) nameListSecond.remove(0);
                            nameListSecond.get(0).setFinishing(true);
                            nameListSecond.add(createName(nameListSecond.get(0).text));
                        }
                    }
                    Log.d("cont &&&&&&&&&&&&", nameListFirst.size() + "  " + nameListSecond.size());
                }
            }
        };


        private FloatingText createName(String text) {
            Paint paint = new Paint();
            paint.setTextSize(fontSize);
            // x is drawn from 0..|screenWidth − textWidth|. With a 1080 px screen and a 300 px
            // text that is 0..780, so text that fits starts on screen. The +1 keeps the bound at
            // least 1 when the widths are equal. y is drawn from 0..screenHeight, the float
            // argument falls in [0.15, 1.65), and the int argument falls in 0..359.
            return new FloatingText(text, random.nextInt(Math.abs(screenWidth - (int)paint.measureText(text))+1),
                    random.nextInt(screenHeight + 1), animationType, reversed, (random.nextFloat() + 0.1f) * 1.5f, random.nextInt(360),
                    (int) fontSize, getApplicationContext());

        }

        private void setAnimation(String str) {
            // Only the first three entries of R.array.animationList are matched. A string that
            // matches none of them leaves animationType unchanged, which is why loadSettings sets
            // 2 beforehand.
            String[] animationList = getResources().getStringArray(R.array.animationList) ;
            reversed = false ;
            if (str.equals(animationList[0])) {
                animationType = 1 ;
            }
            else if (str.equals(animationList[1])) {
                animationType = 2 ;
                reversed = true ;
            }
            else if (str.equals(animationList[2])) {
                animationType = 3 ;
            }
        }

        private void loadSettings(SharedPreferences sharedPreferences) {
            preferences=sharedPreferences;
            File file=getFilesDir();
            File f= new File(file,"backbg");
            try {
                // Opening and closing the stream probes that "backbg" can be read. If the probe
                // fails, background keeps its previous value, so the bg_eight fallback applies
                // only when no background was loaded before.
                new FileInputStream(f).close();
             background= AppUtils.decodeSampledFile(getResources(),f.getAbsolutePath(),screenWidth,screenHeight);
                if (background != null) Log.d("bitmap dime ",background.getWidth()+"  "+background.getHeight());
            } catch (IOException e) {
                e.printStackTrace();
            }
           if (background==null){
               background = AppUtils.decodeSampledResource(getResources(), R.drawable.bg_eight, screenWidth, screenHeight);
           }
           // The new background may differ in size, so drawFrame builds its matrix anew.
           matrix = null;
            
            String name = getResources().getString(R.string.default_name);
            String name1 = sharedPreferences.getString("nameFirst", name) ;
            String name2 = sharedPreferences.getString("nameSecond", name) ;
            // Both values are stored as strings. A value that is not an integer makes parseInt
            // throw. For example, 34 sp at a scaledDensity of 3.0 becomes 102 px.
            nameCount = Integer.parseInt(sharedPreferences.getString("nameCount", "5")) ;
            fontSize = Integer.parseInt(sharedPreferences.getString("fontSize", "34")) ;
            fontSize *= getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
            String animationStr = sharedPreferences.getString("animationSelected", getResources().getString(R.string.zoominout)) ;
            animationType = 2 ;
            setAnimation(animationStr);

            // Both lists are rebuilt with fresh random names, so the state of the old names is
            // dropped on every reload.
            nameListFirst.clear() ;
            for (int i = 0; i < nameCount; i++) {
                nameListFirst.add(createName(name1));
            }
            nameListSecond.clear() ;
            for (int i = 0; i < nameCount; i++) {
                nameListSecond.add(createName(name2));
            }
        }


        private int frameCount = 0;
        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                // Without a valid surface there is no canvas: the frame is skipped, and the next
                // one is still posted.
                if (c != null) {
                    c.drawColor(Color.BLACK);
                    // Built once per surface size and background. The bitmap is centred, then
                    // scaled about the canvas centre by the larger factor so it covers the canvas
                    // and crops instead of letterboxing. For example, canvas 1080x1920 and bitmap
                    // 540x1200 give scales 2.0 and 1.6, so 2.0 is used.
                    if (matrix == null) {
                        scaleX = ((float)c.getWidth()) / background.getWidth();
                        scaleY = ((float)c.getHeight()) / background.getHeight();
                        float s = Math.max(scaleX, scaleY);
                        matrix = new Matrix();
                        matrix.setTranslate((c.getWidth() - background.getWidth())>>1, (c.getHeight() - background.getHeight())>>1);
                        matrix.postScale(s, s, c.getWidth()>>1, c.getHeight()>>1);
                    }
                    c.drawBitmap(background, matrix, null);
                    for (FloatingText text : nameListFirst) {
                        text.draw(c);
                    }
                    for (FloatingText text : nameListSecond) {
                        text.draw(c);
                    }
                }
            }
            finally {
                // Unlocking in finally releases the surface even if drawing throws.
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
            }
            
            // Removing before posting leaves at most one pending frame, even when drawFrame is
            // also called from onOffsetsChanged. Once visible is false, the loop stops posting.
            handler.removeCallbacks(frameRunnable);
            if (visible) {
                handler.postDelayed(frameRunnable, 10);
            }
            
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        public void onDestroy() {
            super.onDestroy();
            // Removes the listener from the same named preferences it was registered with in the
            // constructor.
            getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Draws at once when the home screen scrolls. drawFrame also reposts the loop while
            // visible.
            drawFrame();
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The pending frame is dropped before the reload, and a new one is posted afterwards
            // only if the wallpaper is visible.
            handler.removeCallbacks(frameRunnable);
            synchronized (handler) {
                loadSettings(sharedPreferences);
            }

            if (visible) {
                handler.postDelayed(frameRunnable, 10);
            }
        }

        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Clearing the matrix makes the next frame rescale the background to the new surface
            // size.
            matrix = null;
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // With visible false, drawFrame no longer posts the next frame.
            this.visible = false;
            handler.removeCallbacks(frameRunnable);
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(frameRunnable);
            } else {
                handler.removeCallbacks(frameRunnable);
            }
        }
    }
}
