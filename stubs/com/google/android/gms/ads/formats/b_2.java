// Stand-in for the AdMob SDK's native ad asset holder (obfuscated name as called); b_3 is its image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
