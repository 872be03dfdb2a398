// Stand-in for Glide's EncodeStrategy, the kind of value ResourceEncoder.getEncodeStrategy(Options) returns; nothing here uses its constants.
package com.bumptech.glide.load;

/**
 * No constants here, unlike Glide's SOURCE, TRANSFORMED and NONE.
 */
public enum EncodeStrategy {
}
