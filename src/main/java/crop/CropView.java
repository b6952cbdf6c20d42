/*
 * Lets the user pick a rectangle of a bitmap to cut out. fitPicture scales the bitmap to fit the
 * fixed view size and centres it as imageRect. cropRect lives in view coordinates inside it and is
 * moved or resized by touches. getCropB maps cropRect back into bitmap pixels and encodes that
 * region as PNG. Rotating replaces the bitmap and refits it, which resets the rectangle.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Shows a bitmap fitted into width x height with a crop rectangle over it. Dragging moves the
 * rectangle; in free ratio, dragging its bottom-right corner resizes it. The rectangle always
 * stays inside the picture.
 */
public class CropView extends View {

    /**
     * The aspectRatio value for square; any other value means free.
     */
    private static final int SQUARE = 1;

    private Bitmap bitmap;
    private final int viewWidth, viewHeight;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    /**
     * 24 dp in pixels: it is both how close a press must land to the corner to grab it and the
     * smallest width and height a resize can leave.
     */
    private final float handleSize;
    private int aspectRatio;
    /**
     * Position of the previous touch event, so each move applies only the delta since then.
     */
    private float lastX, lastY;
    private boolean resizing;

    public CropView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.bitmap = bitmap;
        viewWidth = width;
        viewHeight = height;
        handleSize = 24 * context.getResources().getDisplayMetrics().density;
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        fitPicture();
    }

    /** Fits the picture into the view and puts the rectangle over its middle three quarters. */
    private void fitPicture() {
        // For example, a 180x320 bitmap in a 200x100 view gives scale min(1.11, 0.3125) = 0.3125,
        // so the picture is 56.25x100 and spans x 71.875 to 128.125.
        float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        cropRect.set(imageRect);
        cropRect.inset(w / 8, h / 8);
        applyAspectRatio();
    }

    private void applyAspectRatio() {
        if (aspectRatio == SQUARE) {
            // Shrinks the longer side about the centre, so the square stays inside the old
            // rectangle and therefore inside the picture. For example, 150x75 centred at (100, 50)
            // becomes 75x75 from x 62.5 to 137.5.
            float half = Math.min(cropRect.width(), cropRect.height()) / 2;
            cropRect.set(cropRect.centerX() - half, cropRect.centerY() - half,
                    cropRect.centerX() + half, cropRect.centerY() + half);
        }
        invalidate();
    }

    /** 0 free, 1 square. */
    public void setAspectRatio(int aspectRatio) {
        // Switching to square reshapes the rectangle at once. Switching back to free keeps the
        // square until it is resized.
        this.aspectRatio = aspectRatio;
        applyAspectRatio();
    }

    public void rotateLeft() {
        rotate(-90);
    }

    public void rotateRight() {
        rotate(90);
    }

    private void rotate(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Makes a rotated copy, which swaps width and height for a quarter turn. fitPicture then
        // rebuilds the rectangle from the new shape, so any earlier crop is lost.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        fitPicture();
    }

    /** The part of the bitmap under the rectangle, in bitmap pixels, as PNG bytes. */
    public byte[] getCropB() {
        // Bitmap pixels per view pixel. One factor covers both axes because fitting keeps the
        // aspect ratio.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.round((cropRect.left - imageRect.left) * scale);
        int top = Math.round((cropRect.top - imageRect.top) * scale);
        // Clamping to what is left of the bitmap keeps rounding from asking createBitmap for
        // pixels past the edge, which it rejects with an exception.
        int width = Math.min(Math.round(cropRect.width() * scale), bitmap.getWidth() - left);
        int height = Math.min(Math.round(cropRect.height() * scale), bitmap.getHeight() - top);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(bitmap, left, top, width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size given at construction is used whatever the parent's measure specs ask.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Four bands shade the picture outside the rectangle: full width above and below, and side
        // strips only at the rectangle's height, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shade);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shade);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shade);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shade);
        canvas.drawRect(cropRect, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A resize starts only in free ratio and only when the press lands within
                // handleSize of the bottom-right corner on both axes. Any other press makes the
                // gesture a move.
                resizing = aspectRatio != SQUARE && Math.abs(x - cropRect.right) < handleSize
                        && Math.abs(y - cropRect.bottom) < handleSize;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (resizing) {
                    // Right and bottom are held between the picture's edge and handleSize past
                    // left and top, so the rectangle neither leaves the picture nor collapses.
                    cropRect.right = Math.max(cropRect.left + handleSize, Math.min(imageRect.right, cropRect.right + dx));
                    cropRect.bottom = Math.max(cropRect.top + handleSize, Math.min(imageRect.bottom, cropRect.bottom + dy));
                } else {
                    // Each delta is limited to the room left on that side. For example, a
                    // rectangle 10 px from the right edge moves at most 10 px right, however large
                    // dx is.
                    cropRect.offset(
                            Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx)),
                            Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy)));
                }
                invalidate();
                break;
        }
        // Updated on every event, including the press, so the first move's delta is measured from
        // the press point.
        lastX = x;
        lastY = y;
        // Claiming every event keeps the move events of the gesture coming to this view.
        return true;
    }
}
