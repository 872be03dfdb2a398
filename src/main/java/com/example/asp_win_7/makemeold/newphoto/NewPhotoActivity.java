/*
 * Static holder of the photo-editing state. The current bitmap lives in Utilities.mBitmap, while
 * the face vectors, the gender flag and the effects fragment are kept here for the screens to set
 * and read. Each getter returns what its setter last stored, and null before that, except isMale,
 * which starts true.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.graphics.Bitmap;

import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FaceVectors;

import billing.BillingService;

/**
 * State of the photo in hand, shared by the face-marking and the aging screens.
 */
public class NewPhotoActivity {
    public static EffectsFragment mEffectsFragment;
    private static FaceVectors currentFaceVectors;
    private static boolean isMale = true;

    public static Bitmap getCurrentBitmap() {
        return Utilities.mBitmap;
    }

    public static void setCurrentBitmap(Bitmap bitmap) {
        Utilities.mBitmap = bitmap;
    }

    public static FaceVectors getCurrentFaceVectors() {
        return currentFaceVectors;
    }

    public static void setCurrentFaceVectors(FaceVectors faceVectors) {
        currentFaceVectors = faceVectors;
    }

    public static int getEffectViewHeight() {
        return LargeViewFragment.blazarViewHeight;
    }

    public static boolean isMale() {
        return isMale;
    }

    public static void setIsMale(boolean male) {
        isMale = male;
    }

    public static void setEffectsFragment(EffectsFragment effectsFragment) {
        mEffectsFragment = effectsFragment;
    }

    /**
     * The effect unlocks only when the billing service reports it paid.
     */
    public static void purchaseEffect(Effect effect) {
        // Needs setEffectsFragment to have run first, since a successful purchase goes straight to
        // that fragment; a refused purchase changes nothing.
        if (BillingService.purchase(effect.getSKU())) {
            mEffectsFragment.purchaseEffect(effect);
        }
    }
}
