// Stand-in for AndroidX MotionEventCompat: the masked action.
package androidx.core.view;

import android.view.MotionEvent;

public class MotionEventCompat {

    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
