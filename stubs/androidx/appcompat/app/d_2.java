// Stand-in for AndroidX AppCompatActivity (obfuscated name d_2 as the app calls it): a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class d_2 extends Activity {
}
