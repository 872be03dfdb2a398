/*
 * Describes the free "Beardify" effect as constant values: effect mode 6, no year label, the
 * shared ic_select icon, and an empty SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class CrossEffectBeardify extends PurchasableEffect
{

    public String getTitle()
    {
        return "Beardify";
    }

    /**
     * The malePhoto flag is ignored, so every photo maps to mode 6.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 6;
    }

    /**
     * A null here means the effect has no year label, unlike the Year effects, which return
     * strings such as "+40".
     */
    public String getyeartext()
    {
        return null;
    }

    public int getImageResource()
    {
        return R.drawable.ic_select;
    }

    public boolean isFree()
    {
        return true;
    }

    public boolean isrewarded()
    {
        return true;
    }

    public double getPrice()
    {
        return 0;
    }

    public String getSKU()
    {
        return "";
    }
}
