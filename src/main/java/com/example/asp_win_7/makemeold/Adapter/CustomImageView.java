/*
 * A plain ImageView subclass whose two constructors only pass through to ImageView, so it can be
 * created from code or inflated from a layout.
 */
package com.example.asp_win_7.makemeold.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
