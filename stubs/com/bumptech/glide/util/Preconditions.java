// Stand-in for Glide's argument checks: rejects null with NullPointerException.
package com.bumptech.glide.util;

/**
 * Lacks Glide's checkArgument and checkNotEmpty.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
