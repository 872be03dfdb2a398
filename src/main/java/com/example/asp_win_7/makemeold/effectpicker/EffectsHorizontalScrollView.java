/*
 * Holds a horizontal strip of EffectView rows inside a LinearLayout that must be this scroll
 * view's first child. addEffects inflates one row per effect and gives each row the same click
 * listener. On a click, the optional OnEffectClickListener is asked first, and unless it returns
 * false the clicked effect is marked selected and scrolled to the middle of the view. update
 * refreshes every row from its effect.
 */
package com.example.asp_win_7.makemeold.effectpicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.model.Effect;

public class EffectsHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = "EffectsHorizontalScrollView";
    private LinearLayout mContainer;
    /**
     * One instance serves every row; it finds the clicked row from the view it is given, which
     * EffectView sets to itself.
     */
    private final OnClickListener mOnClickListener = new EffectViewClickListener();
    public OnEffectClickListener mOnEffectClickListener;
    private Effect[] mEffects;

    class EffectViewClickListener implements OnClickListener {
        EffectViewClickListener() {
        }

        public void onClick(View view) {
            EffectView effectView = (EffectView) view;
            if (EffectsHorizontalScrollView.this.mOnEffectClickListener == null || EffectsHorizontalScrollView.this.mOnEffectClickListener.onEffectClick(effectView.getEffect(), effectView)) {
                EffectsHorizontalScrollView.this.setSelectedEffect(effectView.getEffect(), view);
            }
        }
    }

    /**
     * Returning false cancels the selection and scroll that would follow the click; returning true
     * lets them happen.
     */
    public interface OnEffectClickListener {
        boolean onEffectClick(Effect effect, EffectView effectView);
    }

    public EffectsHorizontalScrollView(Context context) {
        super(context);
    }

    public EffectsHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EffectsHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * The first call adopts child 0 as the container, and later calls clear it so rows are
     * replaced rather than appended. Inflating with the container as parent, without attaching,
     * gives each row the container's layout params before addView.
     */
    public void addEffects(Effect[] effects) {
        this.mEffects = effects;
        if (this.mContainer == null) {
            this.mContainer = (LinearLayout) getChildAt(0);
        } else {
            this.mContainer.removeAllViews();
        }
        for (Effect effect : effects) {
            EffectView effectView = (EffectView) LayoutInflater.from(getContext()).inflate(R.layout.row_effect, this.mContainer, false);
            effectView.setEffect(effect);
            effectView.setOnClickListener(this.mOnClickListener);
            this.mContainer.addView(effectView);
        }
    }

    public LinearLayout getContainer() {
        return this.mContainer;
    }

    public Effect[] getEffects() {
        return this.mEffects;
    }

    public void setOnEffectClickListener(OnEffectClickListener onEffectClickListener) {
        this.mOnEffectClickListener = onEffectClickListener;
    }

    public void setSelectedEffect(Effect effect) {
        // Does nothing when there is no container, no effect or no rows.
        if (!(this.mContainer == null || effect == null || this.mContainer.getChildCount() <= 0)) {
            EffectView matchingView = null;
            for (int i = 0; i < this.mContainer.getChildCount(); i++) {
                EffectView childView = (EffectView) this.mContainer.getChildAt(i);
                if (childView != null) {
                    // Selection compares references, so an equal but distinct Effect object
                    // selects no row.
                    childView.setEffectSelected(effect == childView.getEffect());
                    // The scroll target is chosen separately by effect mode; if several rows share
                    // that mode, the last one wins.
                    if (effect.getEffectMode(true) == childView.getEffect().getEffectMode(true)) {
                        matchingView = childView;
                    }
                }
            }
            if (matchingView != null) {
                final EffectView scrollTarget = matchingView;
                // Posted so the scroll runs after the pending layout pass, when the row's left and
                // right are known; the Handler binds to the calling thread's looper.
                new Handler().post(new Runnable() {
                    public void run() {
                        // Centres the row: a row spanning 300 to 500 in a 400-wide view gives 400
                        // - 200 = 200.
                        EffectsHorizontalScrollView.this.smoothScrollTo(((scrollTarget.getLeft() + scrollTarget.getRight()) / 2) - (EffectsHorizontalScrollView.this.getWidth() / 2), 0);
                    }
                });
            }
        }
    }

    /**
     * The view argument is unused; this overload matches the click listener's call.
     */
    public void setSelectedEffect(Effect effect, View view) {
        setSelectedEffect(effect);
    }

    /**
     * mContainer is set by addEffects, which must have run first.
     */
    public void update() {
        for (int i = 0; i < this.mContainer.getChildCount(); i++) {
            EffectView effectView = (EffectView) this.mContainer.getChildAt(i);
            if (effectView != null) {
                effectView.update();
            }
        }
    }
}
