/*
 * A magnifier overlay that shows an enlarged-looking patch of a snapshot image under a moving
 * view. setPreviewImage captures an ImageView into mBitmap and sets mLeft/mTop. attachTo places
 * the loupe at mLeft/mTop, takes the target view's center as the sampling point, loads a reticule
 * bitmap and shows the loupe. onDraw copies a loupe-sized region of the snapshot around that
 * point, then draws the reticule and the frame on top. release hides the loupe. Nothing is drawn
 * until both a snapshot and a reticule exist.
 */
package com.example.asp_win_7.makemeold.newphoto;

import com.nineoldandroids.view.ViewHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;

public class LoupeView extends FrameLayout {
    private static final String TAG = "LoupeView";
    public Bitmap mBitmap;
    /**
     * Center of the sampled region in snapshot coordinates, set by attachTo and read by onDraw.
     */
    private Point mPoint;
    private int mResId;
    private Bitmap mReticule;
    private Bitmap mZoomFrame;
    public int mLeft = 0;
    public int mTop = 0;

    public LoupeView(Context context) {
        super(context);
        init();
    }

    public LoupeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public LoupeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        // A FrameLayout, as a ViewGroup, skips onDraw by default, so without this the loupe would
        // paint nothing.
        setWillNotDraw(false);
        this.mZoomFrame = BitmapFactory.decodeResource(getResources(), R.drawable.btn_zoom);
    }

    public void attachTo(View view, int resId) {
        ViewHelper.setX( this, mLeft);
        ViewHelper.setY( this, mTop);
        this.mPoint = new Point();
        // The view's position plus half its size gives its center, e.g. x 100 and width 40 give
        // 120.
        this.mPoint.x = ((int) ViewHelper.getX( view)) + (view.getWidth() / 2);
        this.mPoint.y = ((int) ViewHelper.getY( view)) + (view.getHeight() / 2);

        // The reticule is decoded again only when the resource changes, and the old bitmap is
        // recycled first.
        if (this.mResId != resId) {
            if (this.mReticule != null) {
                this.mReticule.recycle();
            }
            this.mReticule = BitmapFactory.decodeResource(getResources(), resId);
            this.mResId = resId;
        }
        setVisibility(View.VISIBLE);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mBitmap != null && mZoomFrame != null && mReticule != null) {
            int offsetX;
            int offsetY = 0;
            Rect rect = new Rect(0, 0, super.getMeasuredWidth(), super.getMeasuredHeight());
            // An invisible loupe clears its whole area to transparent instead of drawing the
            // patch.
            if (super.getVisibility() != View.VISIBLE) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setColor(Color.TRANSPARENT);
                paint.setAntiAlias(true);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawRect(rect, paint);
                return;
            }
            Rect sourceRect = new Rect();
            sourceRect.left = this.mPoint.x - (super.getMeasuredWidth() / 2);
            sourceRect.right = this.mPoint.x + (super.getMeasuredWidth() / 2);
            sourceRect.top = this.mPoint.y - (super.getMeasuredHeight() / 2);
            sourceRect.bottom = this.mPoint.y + (super.getMeasuredHeight() / 2);
            // Keep the source rect inside the bitmap; the shift moves the reticule off-center instead
            offsetX = sourceRect.left;
            // Example with loupe width 200: a point at x 60 gives left -40 and right 160, so the
            // rect shifts to 0..200 and the reticule is drawn 40 px left of center, still over the
            // point. With bitmap width 500, a point at x 450 gives right 550, so offsetX is 50.
            if (offsetX < 0) {
                sourceRect.left -= offsetX;
                sourceRect.right -= offsetX;
            } else if (sourceRect.right > this.mBitmap.getWidth()) {
                offsetX = sourceRect.right - this.mBitmap.getWidth();
                sourceRect.left -= offsetX;
                sourceRect.right -= offsetX;
            } else {
                offsetX = 0;
            }
            // The vertical edges are clamped the same way, and offsetY stays 0 when no shift is
            // needed.
            int top = sourceRect.top;
            if (top < 0) {
                sourceRect.top -= top;
                sourceRect.bottom -= top;
                offsetY = top;
            } else if (sourceRect.bottom > this.mBitmap.getHeight()) {
                offsetY = sourceRect.bottom - this.mBitmap.getHeight();
                sourceRect.top -= offsetY;
                sourceRect.bottom -= offsetY;
            }

            canvas.drawBitmap(this.mBitmap, sourceRect, rect, null);
            canvas.drawBitmap(this.mReticule, (offsetX + ((rect.width() - this.mReticule.getWidth()) / 2)), (offsetY + ((rect.height() - this.mReticule.getHeight()) / 2)), null);
            // The frame is stretched over the whole view and drawn last, so it sits above the
            // image and the reticule.
            canvas.drawBitmap(this.mZoomFrame, null, rect, null);
        }
    }

    public void release() {
        setVisibility(INVISIBLE);
        // Moving the loupe back by its own size puts it fully outside the parent's top-left
        // corner.
        ViewHelper.setX( this, -getMeasuredWidth());
        ViewHelper.setY( this, -getMeasuredHeight());
    }

    public void setPreviewImage(final Bitmap bitmap, final ImageView imageView) {
        if (imageView != null) {
            // Posting defers the work until the ImageView has been laid out, so its measured size
            // is known.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTop = 0;
                        // This is half the difference between the image width and the screen
                        // width, e.g. 1200 and 1080 give 60.
                        mLeft = (imageView.getMeasuredWidth() - getResources().getDisplayMetrics().widthPixels) / 2;
                        if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
                            // The snapshot is taken only for a positive size, because createBitmap
                            // rejects zero dimensions.
                            mBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                            imageView.draw(new Canvas(mBitmap));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
