/*
 * Lets a pinch zoom the image between one and four times its fitted size, about the point between
 * the fingers. Every touch goes to the scale detector. Each onScale step turns the gesture's
 * factor into a clamped step, which the single matrix accumulates and the view redraws with, and
 * scale tracks the product of all steps applied so far.
 */
package com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.View;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms with a pinch, between one and four times, about the fingers' focus.
 */
public class S_TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public S_TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public S_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Without the MATRIX scale type the view ignores setImageMatrix, so the zoom would never
        // show.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the wanted total, then divides by the current total to get the step: at
                // scale 3.5 with a gesture factor of 1.5, the wanted 5.25 clamps to 4, so the step
                // is 4 / 3.5, about 1.14.
                float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true for every event so the view keeps receiving the rest of the gesture after
        // the first finger goes down.
        return true;
    }
}
