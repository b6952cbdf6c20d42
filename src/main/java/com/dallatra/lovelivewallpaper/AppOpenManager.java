package com.dallatra.lovelivewallpaper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads an app open ad and shows it when the app comes to the foreground. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private long loadTime = 0;
  /**
   * Static, so all instances share it. onAdShowedFullScreenContent sets it and
   * onAdDismissedFullScreenContent clears it.
   */
  private static boolean isShowingAd = false;
  private Activity currentActivity;
  private final Application application;

  public AppOpenManager(Application application) {
    this.application = application;
  }

  /** Builds an ad request. */
  private AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method to check if ad was loaded less than n hours ago. */
  private boolean isLoadedWithin(long hours) {
    // Age of the cached ad in ms. For example, 4 hours is 4 * 3,600,000 = 14,400,000 ms. While
    // loadTime is still 0 the age is huge, so the check fails until a load succeeds.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * hours));
  }

  /**
   * Load an ad, unless a fresh one is already available.
   */
  public void loadAd() {
    if (isAdAvailable()) {
      return;
    }

    // A new callback is made for each load. A failed load leaves appOpenAd unchanged, so the next
    // loadAd call retries.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Load errors are ignored.
          }

          @Override
          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            loadTime = (new Date()).getTime();
          }
        };
    AppOpenAd.load(
            application,
            "ca-app-pub-0000000000000000/0000000000",
        createAdRequest(),
        1,
        loadCallback);

  }


  /** Check if an ad is loaded and was loaded less than 4 hours ago. */
  public boolean isAdAvailable() {
    return appOpenAd != null && isLoadedWithin(4);
  }

  /** Shows the ad if one isn't already showing, otherwise loads one. */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      Log.d("AppOpenManager", "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            // appOpenAd must be cleared before loadAd. Otherwise isAdAvailable stays true and
            // loadAd returns without requesting a new ad.
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              appOpenAd = null;
              isShowingAd = false;
              loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {}

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);
    } else {
      Log.d("AppOpenManager", "Can not show ad.");
      loadAd();
    }
  }

    /* ActivityLifecycleCallback methods. */

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Dropped on destroy so a finished activity is not held. Started and resumed set it again.
    currentActivity = null;
  }

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  /**
   * LifecycleObserver method that shows the app open ad when the app moves to foreground.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    // Shows a cached ad or starts a load; it never waits for a load to finish.
    showAdIfAvailable();
    Log.d("AppOpenManager", "onStart");
  }
}
