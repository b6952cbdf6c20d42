/*
 * Builds a pager of icon pages. The constructor fills each given LinearLayout with a centred,
 * tappable icon, and the pager then attaches and detaches those same layouts as pages scroll. The
 * i-th layout takes the i-th entries of AdConstants' icon and package arrays, so there must be no
 * more pages than entries.
 */
package com.dallatra.lovelivewallpaper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Vector;

import app.media.AdConstants;
import app.media.BitmapCache;

/**
 * One page per promoted app: page i shows AdConstants.AD_ICON_IDS[i], and tapping it opens the
 * store page of AdConstants.AD_PACKAGE_NAMES[i].
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Vector<LinearLayout> pages;

    public ImagePagerAdapter(final Context context, Vector<LinearLayout> pages, int screenWidth, int screenHeight) {
        this.pages = pages;
        // Icons are a third of the narrower screen side.
        int iconSize = Math.min(screenWidth, screenHeight) / 3;
        for (int i = 0; i < pages.size(); i++) {
            final String packageName = AdConstants.AD_PACKAGE_NAMES[i];
            ImageView icon = new ImageView(context);
            icon.setImageBitmap(BitmapCache.loadBitmap(context, AdConstants.AD_ICON_IDS[i]));
            icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetWallpaperActivity.openStorePage(context, packageName);
                }
            });
            pages.get(i).setGravity(Gravity.CENTER);
            // Each construction adds another icon to these layouts, so a page list should be
            // passed in only once.
            pages.get(i).addView(icon);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the layouts themselves, so identity tells whether a view belongs to a page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = pages.get(position);
        // The pages list owns the layout and attaches it again on each instantiate. destroyItem
        // detaches it so that it never has two parents.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
