// Stand-in for AndroidX ActivityCompat (obfuscated name a_2 as the app calls it): the platform permission request.
package androidx.core.app;

import android.app.Activity;

public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
