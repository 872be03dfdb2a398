// Stand-in for the AdMob SDK's interstitial ad (obfuscated name as called): it never fills; every
// load ends in the listener's onAdFailedToLoad with code 3 (no fill). It is never loaded, and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class j_2 {
    private b_2 listener;
    private boolean requested;

    public j_2(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(d_2 request) {
        requested = true;
        reportNoFill();
    }

    // Callers may set the listener after the request, so a listener set on an ad whose request
    // has already failed is told about that failure at once.
    public void a(b_2 listener) {
        this.listener = listener;
        reportNoFill();
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }

    private void reportNoFill() {
        if (requested && listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }
}
