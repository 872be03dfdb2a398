package com.example.asp_win_7.makemeold.model;

import java.io.Serializable;

/**
 * <p>Effect interface.</p>
 * Implement it for every new effect you need to add and add its class name to the effects array resource.
 */
public interface Effect extends Serializable {

    /**
     * Implementations are created by reflection, so each needs a public no-argument constructor.
     */
    int getImageResource();

    String getSKU();
    String getyeartext();


    String getTitle();
    boolean isFree();
    boolean isrewarded();
    double getPrice();

    /**
     * Returns mode for effect
     * @param malePhoto
     * @return int effect mode value
     */
    int getEffectMode(boolean malePhoto);


}
