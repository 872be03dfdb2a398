// Stand-in for AndroidX AppCompatActivity: a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, whereas the AndroidX class extends FragmentActivity and adds the
 * support action bar.
 */
public class AppCompatActivity extends Activity {
}
