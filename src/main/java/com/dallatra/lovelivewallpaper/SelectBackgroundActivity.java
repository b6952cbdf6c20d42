/*
 * Lets the user choose a background, either from bundled drawables listed by a fragment or from
 * the system image picker. Whichever path is taken, the chosen bitmap goes to saveBackground. That
 * method writes it as a JPEG file in internal storage and updates two keys in the
 * "love_name_live_wallpaper_settings" preferences. The activity then finishes. finish() is
 * overridden to show an interstitial first, if one loaded after onCreate asked for it. On devices
 * below API 33, the gallery path first goes through a two-stage permission request, tracked by a
 * stored flag.
 */
package com.dallatra.lovelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.media.SharedPrefs;

public class SelectBackgroundActivity extends FragmentActivity {
    /**
     * Holds the interstitial loaded in onCreate. It is nulled on load failure and cleared after
     * showing, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;

    /**
     * Both selection handlers cast getActivity() to SelectBackgroundActivity, so this fragment only works
     * when getActivity() returns one.
     */
    public static class BackgroundPickerFragment extends Fragment {

        /**
         * Treats the clicked view's id as a drawable resource id, so it only fits views whose ids
         * are also drawable ids. It then saves that bitmap and closes, the same way onItemSelected
         * does.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), v.getId());
                ((SelectBackgroundActivity) getActivity()).saveBackground(bitmap);
                // finish() only schedules closing, so getActivity() still gives a Context for the
                // toast that follows.
                getActivity().finish();
                Toast.makeText(getActivity(), "Background Selected!!", Toast.LENGTH_SHORT).show();
            }
        };

        /**
         * Runs from onActivityCreated, when getView() already returns the layout inflated in
         * onCreateView.
         */
        private void loadBackgroundImages() {

            // The order here fixes list positions, because onItemSelected uses pos as an index
            // into this array. For example, pos 0 is bg_one and pos 2 is bg_four.
            final int backgroundIds[] = {R.drawable.bg_one,
                    R.drawable.bg_two, R.drawable.bg_four,
                    R.drawable.bg_six, R.drawable.bg_seven,
                    R.drawable.bg_eight, R.drawable.bg_nine,
                    R.drawable.bg_ten, R.drawable.bg_eleven,
                    R.drawable.bg_twelve, R.drawable.bg_thirteen,
                    R.drawable.bg_fourteen, R.drawable.bg_fifteen,
                    R.drawable.bg_16, R.drawable.bg_17,
                    R.drawable.bg_18, R.drawable.bg_19,
                    R.drawable.bg_20, R.drawable.bg_21,
                    R.drawable.bg_22, R.drawable.bg_23,
                    R.drawable.bg_24, R.drawable.bg_five, R.drawable.bg_25, R.drawable.bg_26,
                    R.drawable.bg_27, R.drawable.bg_three, R.drawable.bg_28, R.drawable.bg_29, R.drawable.bg_30
            };
            LinearLayout llForBgImages = getView().findViewById(R.id.llForBgImages);
            ListView listview = getView().findViewById(R.id.stickersDialogListView);
            BackgroundAdapter adapter = new BackgroundAdapter(getContext(), 0, backgroundIds) {

                @Override
                public void onItemSelected(int pos) {
                    // Decodes the drawable at its resource size before saveBackground writes it to
                    // disk.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), backgroundIds[pos]);
                    ((SelectBackgroundActivity) getActivity()).saveBackground(bitmap);
                    // Saving comes before finish(), so the file and preferences are written before
                    // the overridden finish() shows the ad.
                    getActivity().finish();
                    Toast.makeText(getActivity(), "Background Selected!!", Toast.LENGTH_SHORT).show();
                }
            };
            listview.setAdapter(adapter);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            loadBackgroundImages();

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_background, container, false);
            return rootView;
        }
    }

    /**
     * Called once from onCreate. The callbacks set or clear the field that showInterstitialAd
     * reads.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    /**
     * Does nothing when no ad has loaded, so closing the screen never waits for an ad.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(SelectBackgroundActivity.this);
            interstitialAd = null;
        }
    }

    /**
     * Overwrites the single file "backbg" in the app's internal files directory with a JPEG at
     * quality 100, then updates the preferences.
     */
    public void saveBackground(Bitmap bitmap) {
        File dir = getFilesDir();
        File file = new File(dir, "backbg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            SharedPreferences prefs = getSharedPreferences("love_name_live_wallpaper_settings", Context.MODE_PRIVATE);
            // setting_count counts saves. It starts from 0 when absent, so the first save stores
            // 1.
            int update = prefs.getInt("setting_count", 0) + 1;
            prefs.edit().putInt("setting_count", update).commit();
            // Save the preference
            SharedPreferences.Editor editor = prefs.edit();
            // chooseBg gets the current time in milliseconds as text, so its value differs between
            // saves made in different milliseconds.
            editor.putString("chooseBg", String.valueOf(System.currentTimeMillis()));
            editor.commit();
        } catch (IOException e) {
            // On a write failure the stack trace is printed and neither preference changes,
            // because both updates come after the write inside the try block.
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // Both picker handlers and the gallery result close the screen through here, so a loaded
        // ad is shown as it closes.
        showInterstitialAd();
        super.finish();
    }

    public void fromGallery(View v) {
        // The storage permission is only checked below API 33. From API 33 on, the picker opens
        // directly.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

            // The permission was requested before: show the second message
            boolean isDontAskAgainRuntimePermission = (boolean) SharedPrefs.getValue(this, SharedPrefs.KEY_PERMISSION_ASKED);
            if (isDontAskAgainRuntimePermission) {
                PermissionHelper.askAgain(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.permission_msg_two));
            } else {
                // The flag is set before the first request, so the next attempt without the
                // permission uses askAgain with the second message.
                SharedPrefs.putValue(this, SharedPrefs.KEY_PERMISSION_ASKED, true);
                PermissionHelper.askFirstTime(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.permission_msg_one));
            }
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            // Request code 0 is the code onActivityResult matches.
            startActivityForResult(galleryIntent, 0);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent result) {
        super.onActivityResult(reqCode, resultCode, result);
        if (reqCode == 0) {
            // A cancelled pick leaves the screen open with nothing saved.
            if (resultCode == Activity.RESULT_OK) {
                // Glide reads the picked URI itself: the picker grants access to it, while the
                // file path behind it needs a storage permission that is not asked from API 33.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                // Load the picked image scaled to the screen size
                Glide.with(this)
                        .asBitmap()
                        .load(result.getData())
                        .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>(displaymetrics.widthPixels, displaymetrics.heightPixels) {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                Log.d("Glide Wid height &&&&&&", "width " + resource.getWidth() + "  height  " + resource.getHeight());
                                saveBackground(resource);
                                // Closing here also shows the interstitial, through the overridden
                                // finish().
                                finish();
                            }
                        });

            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_background);
        loadInterstitialAd();
        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // only added on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new BackgroundPickerFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_background, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
