// Stand-in for Glide's disk cache choice; the stand-in loader caches nothing, so it is only a tag.
package com.bumptech.glide.load.engine;

/**
 * Only ALL here; Glide also has NONE, DATA, RESOURCE and AUTOMATIC.
 */
public enum DiskCacheStrategy {
    ALL
}
