/*
 * Settings screen bound to the "love_name_live_wallpaper_settings" file that the wallpaper engine
 * listens to, so each saved change makes the engine reload. It inflates R.xml.preference, rejects
 * empty values for both name fields and opens SelectBackgroundActivity when the background entry
 * is tapped. It also reads and logs a "fromApp" extra.
 */
package com.dallatra.lovelivewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class MyPreferenceActivity extends PreferenceActivity{

    private  boolean launchedFromApp;

    /**
     * Returning false discards the new value, so the stored name stays as it was. Null or empty
     * input also shows a toast.
     */
    Preference.OnPreferenceChangeListener nameValidator =new Preference.OnPreferenceChangeListener() {
        public boolean onPreferenceChange(Preference preference, Object value) {
            if (value != null && value.toString().length() > 0) {
                return true;
            }
            else {
                Toast.makeText(MyPreferenceActivity.this, "Invalid Input", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    };

    private void handleFromApp() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Log.d("onBack isApp", "isApp " + launchedFromApp);
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager prefMgr = getPreferenceManager() ;
        // The name must be set before the preferences are added from XML, so that they read and
        // write this file rather than the default one.
        prefMgr.setSharedPreferencesName("love_name_live_wallpaper_settings") ;
        addPreferencesFromResource(R.xml.preference);
        Preference name1 = getPreferenceScreen().findPreference("nameFirst") ;
        Preference name2 = getPreferenceScreen().findPreference("nameSecond") ;
        Preference chBg= getPreferenceScreen().findPreference("chooseBg") ;
        chBg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Returning true marks the click as handled.
                startActivity(new Intent(getApplicationContext(),SelectBackgroundActivity.class));
                return true;
            }
        });
        chBg.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {



                // Accepts every value unchanged.
                return true;
            }
        });
        name1.setOnPreferenceChangeListener(nameValidator) ;
        name2.setOnPreferenceChangeListener(nameValidator) ;

        // Defaults to false when the extra is absent.
        launchedFromApp = getIntent().getBooleanExtra("fromApp", false);
        Log.d("onCreate isApp", "isApp " + launchedFromApp);

        if (launchedFromApp) {
            handleFromApp();
        }
    }




}
