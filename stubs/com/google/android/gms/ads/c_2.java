// Stand-in for the AdMob SDK's native ad loader (obfuscated name as called): it never fills; every
// load ends in the listener's onAdFailedToLoad with code 3 (no fill).
package com.google.android.gms.ads;

import android.content.Context;

public class c_2 {
    private final b_2 listener;

    c_2(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public static class a_2 {
        private b_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public void a(com.google.android.gms.ads.formats.j_2.a_2 nativeAdListener) {
        }

        public void a(com.google.android.gms.ads.formats.c_2 options) {
        }

        public void a(b_2 listener) {
            this.listener = listener;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
