package com.example.asp_win_7.makemeold.oldify.effects;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;

public class Edit extends PurchasableEffect
{

    /**
     * The title is read from the adjust_face string resource through ZaldatixApplication.context(),
     * so it follows the device locale, unlike the literal titles of most effects.
     */
    public String getTitle()
    {
        return ZaldatixApplication.context().getString(R.string.adjust_face);
    }

    /**
     * The flag is ignored; mode 200 is always returned.
     */
    public int getEffectMode(boolean malePhoto)
    {
        return 200;
    }

    public String getyeartext()
    {
        return null;
    }

    public int getImageResource()
    {
        return R.drawable.ic_edit_face_unselect;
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
