/*
 * Describes the "Aging Beard" effect as fixed values: effect mode 101 for every photo, no year
 * label, the unselected beard icon, and a non-free status paired with the "ripvanwinkle" SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class Beard extends PurchasableEffect
{
    public String getTitle()
    {
        return "Aging Beard";
    }

    /**
     * The malePhoto flag is ignored, so male and female photos get the same mode 101.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 101;
    }

    public String getyeartext()
    {
        return null;
    }

    public int getImageResource()
    {
        return R.drawable.ic_aging_beard_unselect;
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
        return "ripvanwinkle";
    }
}
