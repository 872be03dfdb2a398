package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

/**
 * Extends d_2 over Resource<T> and adds a lookup of a c_2 from Options.
 */
public interface l_2<T> extends d_2<Resource<T>> {
    c_2 a(Options options);
}
