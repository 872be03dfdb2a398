/*
 * Shared helpers for the screen tests. faceMarking seeds DataManager and the two Utilities
 * bitmaps, then builds MainActivity2. aging clicks through to the effects screen and returns the
 * static fragment. frames renders into a do-nothing GL proxy, and idle flushes the main looper.
 * The bitmaps must be set before the activity is built.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.datamanager.DataManager;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

/**
 * Brings the app to its screens as the program joins them, and drives GL frames as GLView's
 * renderer would (Robolectric runs none).
 */
public class Screens {
    /**
     * Every GL10 call returns null, which is harmless for void methods; a method with a primitive
     * return type would throw NullPointerException on unboxing.
     */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (proxy, method, args) -> null);

    /** MainActivity2 with a 512x512 photo in hand, showing the face-marking screen. */
    public static MainActivity2 faceMarking() {
        DataManager.initialize(ZaldatixApplication.context());
        // Both are 512x512, with mBitmap RGB_565 and mBitmap_tmp ARGB_8888.
        Utilities.mBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
        Utilities.mBitmap_tmp = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);
        idle();
        return activity;
    }

    /** The aging screen, reached with the "he" control. */
    public static EffectsFragment aging() {
        MainActivity2 activity = faceMarking();
        activity.findViewById(R.id.btn_he_wolf).performClick();
        idle();
        // This reads a static on NewPhotoActivity, so it returns whichever fragment was stored
        // there last.
        return NewPhotoActivity.mEffectsFragment;
    }

    public static void frames(EffectsFragment fragment, int count) {
        for (int i = 0; i < count; i++) {
            // Renders at a fixed 320x320 size, then idles so that anything the frame posted to the
            // main thread runs before the next one.
            fragment.getModel().render(fragment.getActivity(), GL, 320, 320);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
