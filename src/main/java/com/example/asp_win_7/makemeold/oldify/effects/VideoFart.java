/*
 * Describes a free video effect whose title is looked up from the video_fart string resource
 * through ZaldatixApplication.context() on each call, so it follows the device locale; it uses
 * mode 708, icon ic_4 and an empty SKU.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class VideoFart extends PurchasableEffect
{

    public String getTitle()
    {
        return ZaldatixApplication.context().getString(R.string.video_fart);
    }

    /**
     * The malePhoto flag is ignored, so every photo maps to mode 708.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 708;
    }

    public String getyeartext()
    {
        return null;
    }

    public int getImageResource()
    {
        return R.drawable.ic_4;
    }

    public boolean isFree()
    {
        return true;
    }

    /**
     * Returns false, like most video effects here; VideoClearThroat is the one that returns true.
     */
    public boolean isrewarded()
    {
        return false;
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
