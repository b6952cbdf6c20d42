package com.dallatra.lovelivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.media.FontManager;

/**
 * A name moving over the wallpaper. Animation 1 drifts along the angle and wraps at the edges, 2
 * zooms between a small size and fontSize, 3 turns about its place. Once finishing it fades out.
 */
public class FloatingText {

    private static final float MIN_SCALE = 0.3f;
    private static final float ZOOM_STEP = 0.01f;
    private static final int FADE_STEP = 5;

    public String text;
    private float x, y;
    private final int animationType;
    private final float speed;
    private final int angle;
    private final int fontSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale;
    private float zoomStep;
    private float rotation;
    private int alpha = 255;
    private boolean finishing;

    public FloatingText(String text, int x, int y, int animationType, boolean reversed, float speed,
                        int angle, int fontSize, Context context) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.animationType = animationType;
        this.speed = speed;
        this.angle = angle;
        this.fontSize = fontSize;
        // Reversed starts large and shrinks first.
        scale = reversed ? 1f : MIN_SCALE;
        zoomStep = (reversed ? -ZOOM_STEP : ZOOM_STEP) * speed;
        // White with a dark shadow reads over light and dark backgrounds alike.
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        FontManager.getInstance(context).applyRandomTypeface(paint);
    }

    /**
     * Advances one frame and draws the text.
     */
    public void draw(Canvas canvas) {
        switch (animationType) {
            case 1:
                x = wrap(x + speed * (float) Math.cos(Math.toRadians(angle)), canvas.getWidth());
                y = wrap(y + speed * (float) Math.sin(Math.toRadians(angle)), canvas.getHeight());
                break;
            case 2:
                scale += zoomStep;
                if (scale >= 1f || scale <= MIN_SCALE) {
                    scale = Math.max(MIN_SCALE, Math.min(1f, scale));
                    zoomStep = -zoomStep;
                }
                break;
            case 3:
                rotation = (rotation + speed) % 360;
                break;
        }
        if (finishing) {
            alpha = Math.max(0, alpha - FADE_STEP);
        }
        paint.setAlpha(alpha);
        paint.setTextSize(animationType == 2 ? fontSize * scale : fontSize);
        canvas.save();
        canvas.rotate(rotation, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    private static float wrap(float value, int size) {
        if (value < 0) {
            return value + size;
        }
        return value > size ? value - size : value;
    }

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    /** True once a finishing text has faded out. */
    public boolean isFinished() {
        return finishing && alpha == 0;
    }
}
