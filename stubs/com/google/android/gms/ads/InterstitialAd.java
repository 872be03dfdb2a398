// Stand-in for the AdMob SDK's InterstitialAd: it never fills; every
// load ends in the listener's onAdFailedToLoad with code 3 (no fill). It is never loaded, and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean requested;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        requested = true;
        reportNoFill();
    }

    // Callers may set the listener after the request, so a listener set on an ad whose request
    // has already failed is told about that failure at once.
    public void setAdListener(AdListener listener) {
        this.listener = listener;
        // Unlike the SDK, setting a listener here replays the no-fill failure of an earlier load.
        reportNoFill();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    private void reportNoFill() {
        if (requested && listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }
}
