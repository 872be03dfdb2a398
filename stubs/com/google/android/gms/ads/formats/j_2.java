// Stand-in for the AdMob SDK's unified native ad (obfuscated name as called): abstract, since no ad
// ever loads; a_2 is the listener for loaded native ads, which is never called.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.p_2;

import java.util.List;

public abstract class j_2 {
    public abstract p_2 j();

    public abstract List<b_2.b_3> f();

    public abstract String d();

    public abstract String b();

    public abstract String c();

    public abstract String g();

    public abstract String i();

    public abstract String a();

    public abstract b_2.b_3 e();

    public abstract Double h();

    public interface a_2 {
        void onUnifiedNativeAdLoaded(j_2 nativeAd);
    }
}
