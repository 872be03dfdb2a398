/*
 * Holds app-wide state in public static fields and picks whether to use the device camera from the
 * SDK level and model name.
 */
package com.example.asp_win_7.makemeold;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import device.DeviceModel;

/**
 * Class to maintain global application state
 */

public class ALAppController {

    /**
     * Unset, so it is false until some caller assigns it.
     */
    public static boolean shouldLaunchPhotoGallery;

    public static boolean shouldShowInterstitial = true;

    public static boolean isImageCaptured = true;

    /**
     * A private preferences file named after the package; ZaldatixApplication.context() must already
     * be available.
     */
    public static SharedPreferences getSharedPreference() {
        Context context = ZaldatixApplication.context();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns true on Lollipop and later; below that, it returns true only when
     * DeviceModel.getName() starts with one of the listed prefixes, e.g. "LG G3 Beat" matches "LG
     * G3".
     */
    public static boolean shouldLaunchDeviceCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }

        String buildModel = DeviceModel.getName();
        // startsWith is case-sensitive and anchored at the start, so "lg g3" or "New HTC One"
        // would not match.
        return buildModel.startsWith("ryu")
                || buildModel.startsWith("LG G3")
                || buildModel.startsWith("Stylo")
                || buildModel.startsWith("K540")
                || buildModel.startsWith("LS775")
                || buildModel.startsWith("SC-03G")
                || buildModel.startsWith("SM-T70")
                || buildModel.startsWith("Xperia Z2")
                || buildModel.startsWith("GRA_")
                || buildModel.startsWith("GRA-")
                || buildModel.startsWith("R7")
                || buildModel.startsWith("HTC One")
                || buildModel.startsWith("Galaxy S4 Mini")
                || buildModel.startsWith("Galaxy S7 Edge")
                || buildModel.startsWith("B1-770");
    }

    public enum ProtectionLevel {SUN_PROTECTION, NO_SUN_PROTECTION, WEEKLY_TANNING}

    public enum SkinTone {LIGHT, MEDIUM, DARK}

    /**
     * Static and shared by every caller; it starts at LIGHT until some code reassigns it.
     */
    public static SkinTone skinTone = SkinTone.LIGHT;
}
