// Stand-in for Glide's CachedHashCodeArrayMap, the map Options creates for its values: a plain androidx.collection.ArrayMap.
package com.bumptech.glide.util;

import androidx.collection.ArrayMap;

/**
 * Caches no hash code here, unlike Glide's, which keeps it until the map changes.
 */
public class CachedHashCodeArrayMap<K, V> extends ArrayMap<K, V> {
}
