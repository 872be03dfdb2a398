// Stand-in for the kind of value l_2.a(Options) returns; nothing here uses its constants.
package com.bumptech.glide.load;

public enum c_2 {
}
