// Stand-in for the AdMob SDK's native ad options (obfuscated name as called): empty options and their builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.q_2;

public class c_2 {
    public static class a_2 {
        public void a(q_2 videoOptions) {
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
