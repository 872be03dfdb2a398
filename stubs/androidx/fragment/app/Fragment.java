// Stand-in for AndroidX Fragment: a platform Fragment, so the platform fragment manager hosts it.
package androidx.fragment.app;

/**
 * Extends the platform Fragment, which the AndroidX Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
