/*
 * Prompts the user to rate the app by counting launches in the private "apprater" preferences.
 * checkRatePrompt raises the counter and records the first-launch time. From the second counted
 * launch on, it passes its own open editor to showRateDialog. The dialog's Rate button later
 * writes "dontshowagain" through that same editor, which ends all future prompts, while Remind me
 * later only dismisses.
 */
package com.dallatra.lovelivewallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.AppUtils;

public class AppRater {

	/**
	 * The store link built in the Rate button uses the Java package name of this class as the app
	 * id.
	 */
	private final static String packageName = AppRater.class.getPackage().getName();

	/**
	 * Counts launches and shows the dialog on every counted launch from the second on. Only a true
	 * "dontshowagain" stops it, which the Rate button writes.
	 */
	public static void checkRatePrompt (final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch has been recorded yet, so the first run saves the
		// current time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Show the dialog from the second launch on
		if (launch_count >= 2) {
			// Compares now with the first-launch time plus a delay of 0 ms.
			if (System.currentTimeMillis() >= date_firstLaunch +
					(0L)) {	showRateDialog(context, editor); }
		}
		// Commits the counter and the first-launch time. The dialog does not block, so this runs
		// as soon as show() returns. Example: on the third launch this stores 3.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor)
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate Love Name Live Wallpaper");
		
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		TextView textView = new TextView(mContext);
		textView.setText("If you enjoy using Love Name Live Wallpaper, please take a moment to rate it. Thanks for your support!");
		// One padding value of 15, passed through AppUtils.dpToPx, is used on all four sides.
		int paddingInPx = AppUtils.dpToPx(mContext, 15);
		textView.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		ll.addView(textView);
		
		Button b1 = new Button(mContext);
		b1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		b1.setText("Rate Love Name Live Wallpaper");
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Once rated, the prompt stays away; Remind me later only dismisses.
                editor.putBoolean("dontshowagain", true).commit();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                dialog.dismiss();
			}
		});

		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		b2.setText("Remind me later");
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
}
