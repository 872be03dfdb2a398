// Stand-in for the generic base interface that l_2 extends; nothing here calls its members.
package com.bumptech.glide.load;

public interface d_2<T> {
}
