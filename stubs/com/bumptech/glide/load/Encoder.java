// Stand-in for Glide's Encoder, the generic base interface that ResourceEncoder extends; nothing here calls its members.
package com.bumptech.glide.load;

/**
 * Declares no encode method, unlike Glide's Encoder.
 */
public interface Encoder<T> {
}
