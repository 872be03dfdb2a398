/*
 * Reads integers from the app-private preference file named PrefrenceADS, returning the caller's
 * default when a key is absent.
 */
package com.example.asp_win_7.makemeold.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceADS {
    private final SharedPreferences preferences;

    public PrefrenceADS(Context context) {
        preferences = context.getSharedPreferences("PrefrenceADS", Context.MODE_PRIVATE);
    }

    public int get_INT(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
