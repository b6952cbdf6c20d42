/*
 * Holds two pairs of cross-promotion tables. In each pair, an array of drawable icon ids lines up
 * by position with an array of package-name strings. AD_ICON_IDS and AD_PACKAGE_NAMES form one
 * pair of twelve entries each. EXIT_AD_ICON_IDS and EXIT_AD_PACKAGES form the other pair of eight
 * entries each. Because nothing in the arrays links an icon to its package, both arrays of a pair
 * must be edited together and keep the same order and length.
 */
package app.media;

import com.dallatra.lovelivewallpaper.R;

/**
 * Shows all the constants usde in advertisement.
 *
 */
public interface AdConstants {

    /**
     * Twelve entries, the same count as AD_PACKAGE_NAMES; reordering one array without the other
     * changes which icon sits at which package's index.
     */
    int[] AD_ICON_IDS = new int[]{
            R.drawable.ad_ic_birthday_frame,
            R.drawable.ad_ic_dragon_eye,
            R.drawable.ad_ic_hair_style,
            R.drawable.ad_ic_unit_converter,
            R.drawable.ad_ic_flappy_ball,
            R.drawable.ad_ic_2048,
            R.drawable.ad_ic_flash,
            R.drawable.ad_ic_flashlight_alert,
            R.drawable.ad_ic_name_on_cake,
            R.drawable.ad_ic_photo_sketch,
            R.drawable.ad_ic_piano,
            R.drawable.ad_ic_unlock_the_lck
    };

    /**
     * The name-on-cake package appears here and again in EXIT_AD_PACKAGES, so it shows up in both
     * lists.
     */
    String[] AD_PACKAGE_NAMES = new String[]{
            "com.sampledev.birthdayframe",
            "com.sampledev.flyinsane",
            "com.sampledev.hairstylephoto",
            "com.sampledev.unitconverter",
            "com.sampledev.bouncingballgame",
            "com.sampledev.game2048",
            "com.sampledev.flashlightapp",
            "com.sampledev.flashoncallsms",
            "com.sampledev.nameonthecake",
            "com.sampledevstudio.photopencilsketchfree",
            "com.sampledev.piano",
            "com.sampledev.unlockthelock"
    };

    /**
     * Uses the C-style array declaration; the trailing comma is legal and adds no element, leaving
     * eight entries to match EXIT_AD_PACKAGES.
     */
    int EXIT_AD_ICON_IDS[] = new int[]{
            R.drawable.exit_ad_photo_watermark,
            R.drawable.exit_ad_tattoo,
            R.drawable.exit_ad_name_art,
            R.drawable.exit_ad_name_on_cake,
            R.drawable.exit_ad_waterfall_frame,
            R.drawable.exit_ad_logo_art,
            R.drawable.exit_ad_drawing_kids,
            R.drawable.exit_ad_drawing_adc,
    };

    String[] EXIT_AD_PACKAGES = new String[]{
            "com.sampledev.watermark",
            "com.sampledev.tattophoto",
            "com.sampledev.filterfocusname",
            "com.sampledev.nameonthecake",
            "com.sampledev.waterfallphotoframe",
            "com.sampledev.logoart",
            "com.sampledev.kidsdrawing",
            "com.sampledev.alphabetdrawing",
    };
}
