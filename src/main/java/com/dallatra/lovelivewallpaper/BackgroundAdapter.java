/*
 * Feeds a list view one image row per drawable id. getView reuses or builds an ImageView, decodes
 * the resource scaled down to the row height, and sends taps to the subclass's onItemSelected with
 * the row position.
 */
package com.dallatra.lovelivewallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.media.AppUtils;

/**
 * A list of bundled backgrounds: each row shows ids[pos] as a sampled thumbnail, and tapping it
 * calls onItemSelected(pos).
 */
public abstract class BackgroundAdapter extends BaseAdapter {

    private final Context context;
    private final int[] ids;
    private final int rowHeight;

    /**
     * resource is not used: each row is an ImageView made in code.
     */
    public BackgroundAdapter(Context context, int resource, int[] ids) {
        this.context = context;
        this.ids = ids;
        // Rows are 160 dp tall, and the same pixel value bounds both sides of the decoded
        // thumbnail.
        rowHeight = AppUtils.dpToPx(context, 160);
    }

    public abstract void onItemSelected(int pos);

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int pos) {
        return ids[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is an ImageView. Its size, bitmap and listener are
        // all set again below, so nothing from an earlier position carries over.
        ImageView row = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        row.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.setImageBitmap(AppUtils.decodeSampledResource(context.getResources(), ids[pos], rowHeight, rowHeight));
        // A new listener is set on each bind so that it captures this call's pos.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(pos);
            }
        });
        return row;
    }
}
