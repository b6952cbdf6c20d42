/*
 * Draws a horizontal row of page-indicator dots, using the filled bitmap for the dot at
 * currentPage and the empty one for the rest. The constructor runs initResources, which fixes the
 * dot count, decodes both bitmaps and converts the sizes from dp. onMeasure then sizes the view to
 * fit exactly that many dots, and onDraw lays them out left to right. setCurrentPage changes the
 * highlighted dot and invalidates the view so it is drawn again.
 */
package com.dallatra.lovelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.media.AdConstants;
import app.media.AppUtils;

public  class AddDotsView extends View {
  private Rect pageRect = null;
  private Bitmap dotFilled;
  private Bitmap dotEmpty;
  private int currentPage = 0;
  private int dotSize = 0;
  private int dotSpacing = 0;
  private int dotCount = 0;

  boolean fixedCount ;

  /**
   * Uses 8 dots when fixedCount is true, otherwise one dot per entry of AdConstants.AD_ICON_IDS.
   * dotSize is half the width of a dot.
   */
  private void initResources(){
    if (fixedCount) {
      dotCount = 8;
    } else {
      dotCount = AdConstants.AD_ICON_IDS.length ;
    }
    dotFilled = BitmapFactory.decodeResource(getResources(), R.drawable.dot_main_fill);
    dotEmpty = BitmapFactory.decodeResource(getResources(), R.drawable.dot_main_empty);

    pageRect = new Rect();
    dotSize = AppUtils.dpToPx(getContext(), 4);
    dotSpacing = AppUtils.dpToPx(getContext(), 4);
  }

  public  int getCurrentPage(){
    return currentPage;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isInEditMode()) {
      canvas.drawColor(0xFFFF0000);
      return;
    }

    // l is the centre of the next dot. With dotSize 4 and spacing 4, the rects are 0–8, 12–20 and
    // 24–32, which matches the measured width of 32 for three dots. A page outside 0..dotCount-1
    // leaves every dot empty.
    int l = dotSize;
    for (int i = 0; i < dotCount; i++) {
      pageRect.set(l - dotSize, 0, l + dotSize, getHeight());
      canvas.drawBitmap(i == currentPage ? dotFilled : dotEmpty, null, pageRect, null);
      l += dotSize*2 + dotSpacing;
    }
  }

  public AddDotsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initResources();
  };

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // width for n dots plus (n-1) spacers, height of one dot
    setMeasuredDimension(dotCount*dotSize*2 + (dotCount - 1)*dotSpacing, dotSize*2);
  }

  public void setCurrentPage(int page) {
    currentPage = page;
    invalidate();
  }
}
