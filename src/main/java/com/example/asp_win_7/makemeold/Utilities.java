/*
 * Holds the two static bitmaps of the photo being worked on, shared by the photo screens.
 */
package com.example.asp_win_7.makemeold;

import android.graphics.Bitmap;

/**
 * The photo in hand: mBitmap is the current square bitmap, mBitmap_tmp its ARGB_8888 copy.
 */
public class Utilities {
    public static Bitmap mBitmap;
    public static Bitmap mBitmap_tmp;
}
