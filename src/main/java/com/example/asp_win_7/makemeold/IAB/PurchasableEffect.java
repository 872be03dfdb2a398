/*
 * Effect base holding a purchased flag, false until setPurchased, and the SKU cached from getSKU.
 */
package com.example.asp_win_7.makemeold.IAB;

import com.example.asp_win_7.makemeold.model.Effect;

public abstract class PurchasableEffect implements Effect {

    protected boolean mIsPurchased = false;
    protected String mSKU = "";

    protected PurchasableEffect(){
        // Runs before subclass field initializers, so a getSKU override cannot rely on them.
        mSKU = getSKU();
    }

    public boolean isPurchased() {
        return mIsPurchased;
    }

    public void setPurchased(boolean m_isPurchased) {
        mIsPurchased = m_isPurchased;
    }

    @Override
    public abstract String getSKU();
}
