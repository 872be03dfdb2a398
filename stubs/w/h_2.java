// Stand-in for AndroidX MotionEventCompat (obfuscated name w.h_2 as the app calls it): the masked action.
package w;

import android.view.MotionEvent;

public class h_2 {

    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
