/*
 * Describes a free video effect whose title is looked up from the video_clearthroat string
 * resource through ZaldatixApplication.context() on each call, so it follows the device locale; it
 * uses mode 710, icon ic_2 and an empty SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class VideoClearThroat extends PurchasableEffect
{

    public String getTitle()
    {
        return ZaldatixApplication.context().getString(R.string.video_clearthroat);
    }

    /**
     * The malePhoto flag is ignored, so every photo maps to mode 710.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 710;
    }

    public String getyeartext()
    {
        return null;
    }

    public int getImageResource()
    {
        return R.drawable.ic_2;
    }

    public boolean isFree()
    {
        return true;
    }

    /**
     * Returns true, which sets this effect apart from the other video effects here, which all
     * return false.
     */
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
