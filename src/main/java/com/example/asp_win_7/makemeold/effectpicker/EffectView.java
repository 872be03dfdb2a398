/*
 * A row in the effect picker that shows one Effect's image, title and year text, each in a normal
 * view and a "selected" copy, plus badge views and a clickable overlay. init() looks up the child
 * views only on the first setEffect or setOnClickListener call, so one of those must run before
 * setEffectButtonImage, update or any badge method. setEffect stores the effect in mEffect, which
 * update and the badge logic read, and in the view tag, which getEffect returns. The overlay
 * receives clicks and reports this row as their source.
 */
package com.example.asp_win_7.makemeold.effectpicker;

import com.nineoldandroids.view.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.model.Effect;

public class EffectView extends RelativeLayout {
    ImageView effect_imageselected;
    TextView effect_textselected;
    TextView effectyeartext, effectyeartextselectd;
    private static final String TAG = "EffectView";
    private static final float DEFAULT_SCALE = 1f;
    ImageView mEffectImage;
    View mEffectImageBadge, mEffectImageBadge1, mEffectImageBadgeTopLeft;
    TextView mEffectText;
    TextView mEffectTextCenter;
    View mOverlay;
    private Effect mEffect;
    private boolean mSelected = false;

    public EffectView(Context context) {
        super(context);
    }

    public EffectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EffectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Children are looked up only while one of the three checked fields is still null, so later
     * calls from setEffect and setOnClickListener reuse the found views; an id missing from the
     * layout leaves its field null and makes later calls fail.
     */
    private void init() {
        if (this.mEffectImage == null || this.mEffectText == null || this.mOverlay == null) {
            this.mEffectImage = (ImageView) findViewById(R.id.effect_image);

            this.effect_imageselected = (ImageView) findViewById(R.id.effect_imageselected);
            this.mEffectImageBadge = findViewById(R.id.effect_image_badge);
            this.mEffectImageBadge1 = findViewById(R.id.effect_image_badge1);
            this.mEffectImageBadgeTopLeft = findViewById(R.id.effect_image_badge_topleft);
            this.mEffectText = (TextView) findViewById(R.id.effect_text);

            this.effect_textselected = (TextView) findViewById(R.id.effect_textselected);
            this.mEffectTextCenter = (TextView) findViewById(R.id.effect_text_center);
            this.mOverlay = findViewById(R.id.overlay);
            effectyeartext = findViewById(R.id.effectyeartext);
            effectyeartextselectd = findViewById(R.id.effectyeartextselectd);

        }
    }

    /**
     * Cross effects are matched by exact, case-sensitive title against a fixed list; this reads
     * mEffect, so it can run only after setEffect.
     */
    private boolean isCrossEffect() {
        String title = this.mEffect.getTitle();
        return title.equals("Baldify") || title.equals("Oldify") || title.equals("Fatify") || title.equals("Beardify") || title.equals("Stacheify") || title.equals("Sketchify") || title.equals("Browify") || title.equals("Robotify") || title.equals("Zombify") || title.equals("Vampify") || title.equals("Wolfify");
    }


    private static final boolean isPurchased(Effect effect) {
        return true;
    }


    /**
     * Reads the tag that setEffect writes last, so this is null until an effect has been set.
     */
    public Effect getEffect() {
        return (Effect) getTag();
    }


    /**
     * Resets both scales to 1 through the NineOldAndroids helper, so each inflated row starts
     * unscaled.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewHelper.setScaleX(this, DEFAULT_SCALE);
        ViewHelper.setScaleY(this, DEFAULT_SCALE);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed for both dimensions, so width gets the same constraint as
        // height: a row given an EXACTLY spec of 120 px in height is also measured 120 px wide.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }


    public void setEffect(Effect effect) {
        // A null effect is ignored and leaves the row unchanged.
        if (effect != null) {
            init();
            this.mEffect = effect;

            this.mEffectImage.setImageResource(effect.getImageResource());
            this.effect_imageselected.setImageResource(effect.getImageResource());
            this.mEffectText.setText(effect.getTitle());
            this.effect_textselected.setText(effect.getTitle());
            this.effectyeartext.setText(effect.getyeartext());
            this.effectyeartextselectd.setText(effect.getyeartext());
            Log.e("div", "click----   " + effect.getyeartext());

            // Runs after mEffect is assigned because the badge logic reads it.
            updateEffectImageBadge();

            setTag(effect);
        }
    }

    public void setEffectButtonImage(int resource) {
        // Changes only the two image views and leaves mEffect alone, so a later update or
        // setEffect restores the effect's own image; init must already have run.
        mEffectImage.setImageResource(resource);
        effect_imageselected.setImageResource(resource);
    }

    public void setEffectSelected(boolean selected) {
        if (mSelected != selected) {
            mSelected = selected;
        }
    }

    /**
     * Overrides View's setter: the listener goes on the overlay child, which receives the touches,
     * and the wrapper passes this row rather than the overlay, so callers can cast the source to
     * EffectView. A null listener is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            init();
            this.mOverlay.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    onClickListener.onClick(EffectView.this);
                }
            });
        }
    }

    /**
     * Re-reads every shown value from mEffect; it throws if setEffect was never called.
     */
    public void update() {
        Effect effect = this.mEffect;

        this.mEffectImage.setImageResource(effect.getImageResource());
        this.effect_imageselected.setImageResource(effect.getImageResource());

        this.mEffectText.setText(effect.getTitle());
        this.effect_textselected.setText(effect.getTitle());
        this.effectyeartext.setText(effect.getyeartext());
        this.effectyeartextselectd.setText(effect.getyeartext());
        Log.e("div", "click update----   " + effect.getyeartext());

        updateEffectImageBadge();
    }

    /**
     * Both badges are hidden first and the main one is then shown again, leaving only
     * mEffectImageBadge visible.
     */
    public void updateCrossEffectImageBadge() {

        this.mEffectImageBadge.setVisibility(View.GONE);
        this.mEffectImageBadgeTopLeft.setVisibility(View.GONE);
        this.mEffectImageBadge.setVisibility(View.VISIBLE);


    }

    /**
     * Cross effects show the main badge; a non-free effect that isPurchased rejects shows it as
     * well; any other effect hides both badges.
     */
    public void updateEffectImageBadge() {
        Effect effect = this.mEffect;
        if (isCrossEffect()) {
            updateCrossEffectImageBadge();
        } else if (!this.mEffect.isFree() && !isPurchased(effect)) {

            this.mEffectImageBadge.setVisibility(View.VISIBLE);
        } else {

            this.mEffectImageBadge.setVisibility(View.GONE);

            this.mEffectImageBadgeTopLeft.setVisibility(View.GONE);
        }
    }
}
