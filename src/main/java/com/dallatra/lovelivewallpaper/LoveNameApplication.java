package com.dallatra.lovelivewallpaper;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Starts the app-open ads: AppOpenManager follows the activities, and the process lifecycle's
 * ON_START reaches it through AppOpenManager_LifecycleAdapter.
 */
public class LoveNameApplication extends Application {

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
        registerActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
    }
}
