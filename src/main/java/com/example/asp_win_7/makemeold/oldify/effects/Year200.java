/*
 * Describes the free "+200 Years" effect as constants: effect mode 103, a short year label, the
 * shared ic_unselect icon, and an empty SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class Year200 extends PurchasableEffect
{

    public String getTitle()
    {
        return "+200 Years";
    }

    /**
     * The malePhoto flag is ignored; mode 103 falls outside the 300 to 304 run used by Year20
     * through Year99.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 103;
    }

    /**
     * Gives the short form of the title, "+200" for "+200 Years", instead of null as the non-year
     * effects return.
     */
    public String getyeartext()
    {
        return "+200";
    }

    public int getImageResource()
    {
        return R.drawable.ic_unselect;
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
