/*
 * Declares an encoder for Glide resources that also reports which encode strategy applies for
 * given options.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

/**
 * Extends Encoder over Resource<T> and adds a lookup of an EncodeStrategy from Options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    EncodeStrategy getEncodeStrategy(Options options);
}
