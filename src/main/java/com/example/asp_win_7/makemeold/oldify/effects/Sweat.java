/*
 * Describes the "Sweat" effect as fixed values: effect mode 102, no year label, the shared
 * ic_select icon, and a non-free status paired with the "oldsweat" SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class Sweat extends PurchasableEffect
{
    public String getTitle()
    {
        return "Sweat";
    }

    /**
     * The malePhoto flag is ignored, so every photo maps to mode 102.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 102;
    }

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
        return false;
    }

    public boolean isrewarded()
    {
        return true;
    }

    /**
     * Reports 0 even though isFree returns false for this effect.
     */
    public double getPrice()
    {
        return 0;
    }

    public String getSKU()
    {
        return "oldsweat";
    }
}
