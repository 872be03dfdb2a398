// Stand-in for the AdMob SDK's ad request (obfuscated name as called): an empty request and its builder.
package com.google.android.gms.ads;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
