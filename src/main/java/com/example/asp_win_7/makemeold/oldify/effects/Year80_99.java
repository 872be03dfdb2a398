/*
 * Describes the combined "+80 & +99 yrs" effect as fixed values: effect mode 100, a year label,
 * the ic_unselect icon, and a non-free status paired with the "ultraold" SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class Year80_99 extends PurchasableEffect
{

    public String getTitle()
    {
        return "+80 & +99 yrs";
    }

    /**
     * The malePhoto flag is ignored; mode 100 is distinct from Year80's 303 and Year99's 304.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 100;
    }

    /**
     * Drops the spaces of the title, so "+80 & +99 yrs" becomes "+80&+99".
     */
    public String getyeartext()
    {
        return "+80&+99";
    }

    public int getImageResource()
    {
        return R.drawable.ic_unselect;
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
        return "ultraold";
    }
}
