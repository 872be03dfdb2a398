// Stand-in for the AdMob SDK's video controller (obfuscated name as called): there is never any
// video content, so the callbacks are kept but never called.
package com.google.android.gms.ads;

public class p_2 {
    public void a(a_2 callbacks) {
    }

    public boolean a() {
        return false;
    }

    public abstract static class a_2 {
        public void onVideoEnd() {
        }
    }
}
