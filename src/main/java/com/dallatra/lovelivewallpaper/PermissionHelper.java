package com.dallatra.lovelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Asks for a runtime permission, telling the user why.
 */
public class PermissionHelper {

    /** Shows the message, then requests the permission. */
    public static void askFirstTime(Activity activity, String permission, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
    }

    /**
     * Shows the message and, since the system may no longer ask, opens the app's settings page.
     */
    public static void askAgain(Activity activity, String permission, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
