/*
 * A callback that takes two typed values at once, such as a tapped view and its position.
 */
package com.example.asp_win_7.makemeold.Listner;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
