// Stand-in for Glide's decoded resource wrapper; used here only as a type.
package com.bumptech.glide.load.engine;

/**
 * Declares none of Glide's Resource methods, such as get and recycle.
 */
public interface Resource<Z> {
}
