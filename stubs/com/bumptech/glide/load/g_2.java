// Stand-in for Glide's cache-key contract: an object that feeds its identity into a digest.
package com.bumptech.glide.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface g_2 {
    Charset a = Charset.forName("UTF-8");

    void a(MessageDigest messageDigest);
}
