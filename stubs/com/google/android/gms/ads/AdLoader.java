// Stand-in for the AdMob SDK's native ad loader, AdLoader: it never fills; every
// load ends in the listener's onAdFailedToLoad with code 3 (no fill).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails synchronously with no fill, unlike the SDK, which loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public void forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener) {
        }

        public void withNativeAdOptions(NativeAdOptions options) {
        }

        public void withAdListener(AdListener listener) {
            this.listener = listener;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
