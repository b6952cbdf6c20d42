/*
 * Serves as the app's main screen. onCreate builds a banner ad, measures the screen and adds a
 * custom-height pager with a dots indicator. It then runs the rate-prompt check. The pager gets
 * one empty page per promoted app after the shared icon and package arrays are shuffled together.
 * Buttons route through btnClicked to the live wallpaper chooser, the settings and background
 * screens, sharing, and store links. Back opens an exit dialog that promotes the next uninstalled
 * app, rotating through a saved index.
 */
package com.dallatra.lovelivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.Vector;

import app.media.AdConstants;
import app.media.AppUtils;
import app.media.SharedPrefs;

public class SetWallpaperActivity extends Activity {

    /**
     * Filled in onCreate before setupPager runs, which passes them to ImagePagerAdapter.
     */
    private int screenWidth, screenHeight;
    private ViewPager pager;
    private AddDotsView dotsView;
    private AdView adView;

    private void setupAdView() {
        adView = new AdView(this);
        adView.setAdSize(AppUtils.getAdSize(this));
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        LinearLayout adHolder = findViewById(R.id.adHolder);
        adHolder.addView(adView);
        adView.loadAd(AppUtils.createAdRequest());
    }

    private void setupPager() {
        pager.setOffscreenPageLimit(1);
        Vector<LinearLayout> pages = new Vector<LinearLayout>();
        // Shuffles the shared AdConstants arrays in place, so the new order persists for any other
        // reader in the same process.
        shuffleAds(AdConstants.AD_ICON_IDS, AdConstants.AD_PACKAGE_NAMES);

        // Creates one empty vertical page per promoted icon. The pages are filled only by whatever
        // ImagePagerAdapter does with them.
        for (int i = 0; i < AdConstants.AD_ICON_IDS.length; i++) {
            LinearLayout parent = new LinearLayout(this);
            parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            parent.setOrientation(LinearLayout.VERTICAL);
            pages.add(parent);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, pages, screenWidth, screenHeight);

        pager.setAdapter(adapter);
        // onPageSelected does not fire for the initial page, so the dots are set to page 0 by
        // hand.
        dotsView.setCurrentPage(0);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                dotsView.setCurrentPage(position);
            }
        });

    }

    public static void openStorePage(Context mContext, String packageName) {
        String link;

        try {
            // getPackageInfo throws when the store app is absent, which switches the link to the
            // web address.
            mContext.getPackageManager().getPackageInfo("com.android.vending", 0);
            link = "market://details?id=" + packageName;
        } catch (Exception e) {
            link = "https://play.google.com/store/apps/details?id=" + packageName;
        }

        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
        openLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        mContext.startActivity(openLink);
    }

    public void back(View v) {
        final Dialog dialog = new Dialog(SetWallpaperActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rewarded_sure_to_exit_dialog);

        ImageView sureToExitNoButton = dialog
                .findViewById(R.id.noButtonSureToExit);
        // yesButtonSureToExit closes the screen, while noButtonSureToExit only closes the dialog.
        sureToExitNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView sureToExitYesButton = dialog
                .findViewById(R.id.yesButtonSureToExit);

        sureToExitYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Show the next promoted app that is not installed yet, starting at the saved position
        int pos = (int) SharedPrefs.getValue(this, SharedPrefs.KEY_EXIT_AD_COUNT);

        // Tries each index at most once, wrapping to 0. Example with 4 packages and saved pos 3:
        // if app 3 is installed and app 0 is not, app 0's icon is shown and 1 is saved. If every
        // app is installed, pos comes full circle, nothing is saved and the image keeps its layout
        // default.
        for (int i = 0; i < AdConstants.EXIT_AD_PACKAGES.length; i++) {
            String packageName = AdConstants.EXIT_AD_PACKAGES[pos];

            if (!AppUtils.isPackageInstalled(packageName, getPackageManager())) {
                ImageView adImage = dialog.findViewById(R.id.exit_dialog_ad_image_view);
                adImage.setImageResource(AdConstants.EXIT_AD_ICON_IDS[pos]);

                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // packageName is captured for the index chosen in this pass of the loop.
                        openStorePage(SetWallpaperActivity.this, packageName);
                    }
                });

                pos = (pos + 1 < AdConstants.EXIT_AD_PACKAGES.length) ? pos + 1 : 0;
                SharedPrefs.putValue(this, SharedPrefs.KEY_EXIT_AD_COUNT, pos);
                break;
            } else {
                pos = (pos + 1 < AdConstants.EXIT_AD_PACKAGES.length) ? pos + 1 : 0;
            }

        }

        dialog.show();
    }
    public void btnClicked(View v) {
        v.isSelected();
        Intent intent = null;
        boolean share = false;
        switch (v.getId()) {
            // Opens the system live wallpaper screen with this app's service preselected. It
            // returns early, skipping the common start code below.
            case R.id.imageButtonGoToLiveWallpaper:
                Intent intentgoToLWP = new Intent();
                intentgoToLWP
                        .setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intentgoToLWP
                        .putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(this,
                                        MyNameWallpaperService.class));
                startActivityForResult(intentgoToLWP, 0);
                return;

            case R.id.imageButtonSetName:
                intent = new Intent(SetWallpaperActivity.this,
                        MyPreferenceActivity.class);
                // The "fromApp" extra set to true marks the launch as coming from this screen.
                intent.putExtra("fromApp", true);

                break;
            case R.id.imageButtonChooseBG:
                intent = new Intent(SetWallpaperActivity.this,
                        SelectBackgroundActivity.class);
                intent.putExtra("fromApp", true);
                break;
            case R.id.imageButtonShareApp:
                // The share flag makes the start code below wrap this intent in a chooser.
                share = true;
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey there!!! Just found this awesome app "
                                + "https://play.google.com/store/apps/details?id="
                                + SetWallpaperActivity.class.getPackage()
                                .getName());
                intent.setType("text/plain");
                break;
            case R.id.imageButtonMoreApps:
                intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:"
                                + "Example+Studio"));
                break;
            case R.id.imageButtonRateApp:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + SetWallpaperActivity.class.getPackage()
                                .getName()));
                break;
            default:
                // Unknown ids return here, so intent is never null when it is started below.
                return;
        }
        if (share)
            startActivity(Intent.createChooser(intent, "Share App"));
        else
            startActivity(intent);
    }


    /**
     * Shuffles both arrays with the same random swaps. Example with 3 items: i=2 swaps index 2
     * with a random index 0..2, then i=1 swaps index 1 with 0..1. adPackageNames must be at least
     * as long as adIcons.
     */
    public void shuffleAds(int[] adIcons, String[] adPackageNames)
    {
        Random rgen = new Random();  // Random number generator

        for (int i=adIcons.length-1; i>0; i--)
        {
            int randomPosition = rgen.nextInt(i+1);
            int temporaryIcon = adIcons[randomPosition];
            adIcons[randomPosition] = adIcons[i];
            adIcons[i] = temporaryIcon;

            // Applying the same swap to both arrays keeps each icon paired with its package.
            String temporaryPackageName = adPackageNames[randomPosition];
            adPackageNames[randomPosition] = adPackageNames[i];
            adPackageNames[i] = temporaryPackageName;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back only opens the exit dialog. The screen closes through the
        // dialog's yes button.
        back(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);

        setupAdView();

        WindowManager wm = (WindowManager) SetWallpaperActivity.this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Pager that takes the height of its tallest page
        pager = new ViewPager(this) {

            @Override
            protected void onMeasure(int widthMeasureSpec,
                                     int heightMeasureSpec) {
                // ViewPager adds its pages in its own onMeasure, so it measures first; each child is
                // then measured with the pager's own specs, and the height is forced EXACTLY to the largest.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec,
                            heightMeasureSpec);
                    int h = child.getMeasuredHeight();
                    if (h > height)
                        height = h;
                }
                // Example: child heights of 300 and 520 px give an EXACTLY spec of 520, so the
                // pager is as tall as its tallest page.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };

        LinearLayout linLay = findViewById(R.id.llForPager);
        linLay.addView(pager);

        dotsView = findViewById(R.id.addDotsView1);

        setupPager();
        // Runs on every creation of this activity, recreations included, so each one counts as a
        // launch.
        AppRater.checkRatePrompt(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
