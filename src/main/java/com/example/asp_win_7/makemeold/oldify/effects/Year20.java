/*
 * Describes the free "+20 Years" effect as constants: effect mode 300, a short year label, the
 * shared ic_unselect icon, and an empty SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class Year20 extends PurchasableEffect
{

    public String getTitle()
    {
        return "+20 Years";
    }

    /**
     * The malePhoto flag is ignored; modes 300 to 304 follow the order +20, +40, +60, +80, +99.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 300;
    }

    /**
     * Gives the short form of the title, "+20" for "+20 Years", instead of null as the non-year
     * effects return.
     */
    public String getyeartext()
    {
        return "+20";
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
