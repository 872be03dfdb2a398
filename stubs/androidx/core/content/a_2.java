// Stand-in for AndroidX ContextCompat (obfuscated name a_2 as the app calls it): the platform permission check.
package androidx.core.content;

import android.content.Context;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
