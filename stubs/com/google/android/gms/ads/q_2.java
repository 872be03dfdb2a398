// Stand-in for the AdMob SDK's video options (obfuscated name as called): empty options and their builder.
package com.google.android.gms.ads;

public class q_2 {
    public static class a_2 {
        public q_2 a() {
            return new q_2();
        }
    }
}
