/*
 * Acts as a splash screen. It initializes the Mobile Ads SDK and loads an interstitial once
 * initialization completes. After a 400 ms delay, a 3-second timer fills a progress bar in steps
 * and then reveals a start button. startApp opens SetWallpaperActivity and shows the interstitial
 * over it if one has loaded. The callbacks share the interstitialAd field, which is set on load
 * and cleared on failure or once shown.
 */
package com.dallatra.lovelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class StartActivity extends Activity {

    private LinearProgressIndicator progressBar;
    /**
     * Counts timer ticks since the last start. The bar stays hidden until the fourth tick.
     */
    private int progressTicks = 0;
    private InterstitialAd interstitialAd;

    private void startProgressTimer() {
        progressTicks = 0;
        // 3000 ms at 100 ms intervals gives up to 30 ticks of +100 each, so progress moves toward
        // 3000.
        new CountDownTimer(3000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                progressTicks++;
                if (progressTicks > 3)
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The animated setProgress overload needs API 24 (N).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    progressBar.setProgress(progressBar.getProgress() + 100, true);
                }
                else
                {
                    progressBar.setProgress(progressBar.getProgress() + 100);
                }
            }

            @Override
            public void onFinish() {
                // showStartButton sets progress to exactly 3000, since the ticks may stop short of
                // it.
                showStartButton();
            }
        }.start();
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Only called after MobileAds initialization completes.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("Ads", loadAdError.getMessage());
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("Ads", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field once the ad shows means startApp shows it at most
                        // once.
                        interstitialAd = null;
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    private void showStartButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            progressBar.setProgress(3000, true);
        }
        else
        {
            progressBar.setProgress(3000);
        }
        View startBut = findViewById(R.id.btnStart);
        startBut.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        progressBar = findViewById(R.id.progress_bar);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }

        });

        // The Handler is bound to the main thread here, so the timer starts 400 ms after creation
        // on that thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startProgressTimer();
            }
        }, 400);


    }
    public void startApp(View v) {
        startActivity(new Intent(this,
                SetWallpaperActivity.class));
        // The next screen is started first, and the ad, if loaded, is shown over it.
        if (interstitialAd != null) {
            interstitialAd.show(StartActivity.this);
        }
    }
}
