// Stand-in for Glide's array pool contract: lends arrays out and takes them back; callers supply it.
package com.bumptech.glide.load.engine.bitmap_recycle;

/**
 * Lacks Glide's getExact, clearMemory and trimMemory.
 */
public interface ArrayPool {

    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array);
}
