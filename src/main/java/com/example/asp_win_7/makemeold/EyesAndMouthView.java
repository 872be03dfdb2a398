/*
 * Lets the user place draggable eye, mouth and optional ear markers over a preview photo, and
 * reads their positions back as points. setPreviewImageBitmap shows the bitmap, finds the first
 * face in it and moves each marker to its estimated spot, scaled to the view. From then on a
 * ViewDragHelper drives dragging: it keeps the markers in left-to-right order with the eyes above
 * the mouth, tilts the mouth to the eye line and points the loupe at the marker being moved.
 * onFinishInflate must have looked up the child views before any getter or setter runs, and
 * mEarsEnabled decides whether ears can be dragged or reported.
 */
package com.example.asp_win_7.makemeold;

import com.nineoldandroids.view.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.model.FaceVectors;
import com.example.asp_win_7.makemeold.newphoto.LargeViewFragment;
import com.example.asp_win_7.makemeold.newphoto.LoupeView;

import androidx.core.view.MotionEventCompat;

public class EyesAndMouthView extends FrameLayout {

    private static final String TAG = "EyesAndMouthView";
    /**
     * Added to both scale axes when a marker is captured and taken off again on release, so a
     * marker at 1.0 shows at 1.275 while dragged; the two calls must stay paired or the scale
     * drifts.
     */
    private static final float SCALE = 0.275f;

    private ViewDragHelper mViewDragHelper;

    public ImageView mPreviewImage;
    public ImageView mLeftEyeView;
    public ImageView mLeftEar;
    public ImageView mRightEyeView;
    public ImageView mRightEar;
    public ImageView mMouthView;

    public LoupeView mLoupeView;

    /**
     * Gates ear dragging, ear points and the final ear placement after detection; change it
     * through setEarsEnabled so the ear views' visibility follows.
     */
    public boolean mEarsEnabled = Boolean.FALSE;

    public EyesAndMouthView(Context context) {
        super(context);

        if (!isInEditMode()) {
            init();
        }
    }

    public EyesAndMouthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init();
        }
    }

    public EyesAndMouthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init();
        }
    }

    /**
     * Turns the first detected face into estimated marker points in bitmap pixels, all derived
     * from the face midpoint and the eye distance.
     */
    private static class FaceRecognition {

        /**
         * The mouth sits this many eye distances below the eye midpoint.
         */
        private static final float EYES_TO_MOUTH_RATIO = 1.125f;

        private static final int MAX_FACES = 1;

        private static FaceDetector.Face getFirstFace(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            // Sized to MAX_FACES; the slot stays null when no face is found, and callers read that
            // as "no face".
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
            new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES).findFaces(bitmap, faces);

            return faces[0];
        }

        /**
         * Example: midpoint (200, 300) and eye distance 80 give eyes at (160, 300) and (240, 300),
         * the mouth at (200, 390), and ears a further 53 pixels out (80 / 1.5, truncated) at (107,
         * 300) and (293, 300). A null bitmap or no face gives null.
         */
        public static FaceVectors getFirstFacePoint(Bitmap bitmap) {
            FaceDetector.Face firstFace = getFirstFace(bitmap);
            if (firstFace == null) {
                return null;
            }

            PointF midPoint = new PointF();
            firstFace.getMidPoint(midPoint);

            Point mouth = new Point((int) midPoint.x, (int) (midPoint.y + firstFace.eyesDistance() * EYES_TO_MOUTH_RATIO));
            Point leftEye = new Point((int) (midPoint.x - firstFace.eyesDistance() / 2), (int) midPoint.y);
            Point rightEye = new Point((int) (midPoint.x + firstFace.eyesDistance() / 2), (int) midPoint.y);
            Point leftEar = new Point(leftEye.x - (int) (firstFace.eyesDistance() / 1.5), leftEye.y);
            Point rightEar = new Point(rightEye.x + (int) (firstFace.eyesDistance() / 1.5), leftEye.y);

            return new FaceVectors(leftEye, leftEar, rightEye, rightEar, mouth);
        }
    }

    /**
     * Centre of the view: its getX and getY values plus half its width and height. A null view
     * gives null.
     */
    private Point getViewAsPointCentered(View view) {
        if (view == null) {
            return null;
        }

        Point point = new Point();
        point.x = (int) (ViewHelper.getX(view) + view.getWidth() / 2);
        point.y = (int) (ViewHelper.getY(view) + view.getHeight() / 2);

        return point;
    }

    /**
     * Point on the view's vertical middle at its inner left edge (left true: x plus left padding)
     * or inner right edge (x plus width minus right padding). Example: x 50, width 40, right
     * padding 5 and left false give x 85. A null view gives null.
     */
    private Point getViewAsPointHorizontal(View view, boolean left) {
        if (view == null) {
            return null;
        }

        Point point = new Point();
        point.x = (int) ViewHelper.getX(view);
        point.x += left ? view.getPaddingLeft() : view.getWidth() - view.getPaddingRight();
        point.y = (int) (ViewHelper.getY(view) + view.getHeight() / 2);

        return point;
    }

    /**
     * Instance field initializers run before the constructor body, so mViewDragHelperCallback
     * already exists here. Edit-mode previews skip this call and leave the helper null.
     */
    private void init() {
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, mViewDragHelperCallback);
    }

    /**
     * Passes false, so the left ear reports its right inner edge, the side facing the eyes; null
     * while ears are disabled.
     */
    public Point getLeftEarPoint() {
        return mEarsEnabled ? getViewAsPointHorizontal(mLeftEar, Boolean.FALSE) : null;
    }

    public Point getLeftEyePoint() {
        return getViewAsPointCentered(mLeftEyeView);
    }

    public Point getMouthPoint() {
        return getViewAsPointCentered(mMouthView);
    }

    /**
     * Passes true, so the right ear reports its left inner edge, the side facing the eyes.
     */
    public Point getRightEarPoint() {
        return mEarsEnabled ? getViewAsPointHorizontal(mRightEar, Boolean.TRUE) : null;
    }

    public Point getRightEyePoint() {
        return getViewAsPointCentered(mRightEyeView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The marker fields are filled here, once the children exist; an id that is not found
        // leaves its field null, and the point getters then return null for it.
        mPreviewImage = (ImageView) findViewById(R.id.preview_image);
        mLeftEyeView = (ImageView) findViewById(R.id.eye_left);
        mLeftEar = (ImageView) findViewById(R.id.ear_left);
        mRightEyeView = (ImageView) findViewById(R.id.eye_right);
        mRightEar = (ImageView) findViewById(R.id.ear_right);
        mMouthView = (ImageView) findViewById(R.id.mouth);

        mLoupeView = (LoupeView) findViewById(R.id.loupe_view);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent ev) {
        // On up or cancel the helper's current gesture is dropped and nothing is intercepted; for
        // other actions the helper decides whether to take the event.
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mViewDragHelper.cancel();
            return false;
        }

        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the helper, and returning true keeps the rest of the gesture coming
        // to this view after the down event.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Decides which children may move, bounds their positions, and reacts to capture, movement and
     * release.
     */
    private ViewDragHelper.Callback mViewDragHelperCallback = new ViewDragHelper.Callback() {

        // Adds to the current scale rather than setting it, so the capture and release offsets
        // cancel each other out.
        private void setScale(View view, float value) {
            ViewHelper.setScaleX(view, ViewHelper.getScaleX(view) + value);
            ViewHelper.setScaleY(view, ViewHelper.getScaleY(view) + value);
        }

        // Keeps the horizontal order left ear, left eye, right eye, right ear: each marker is
        // bounded by its neighbour's getX and by the view's edges.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            float minPadding, maxPadding;

            switch (child.getId()) {
                case R.id.eye_left:
                    minPadding = getPaddingLeft();
                    maxPadding = ViewHelper.getX(mRightEyeView);
                    break;

                case R.id.ear_left:
                    minPadding = getPaddingLeft();
                    maxPadding = ViewHelper.getX(mLeftEyeView);
                    break;

                case R.id.eye_right:
                    minPadding = ViewHelper.getX(mLeftEyeView);
                    maxPadding = getWidth() - child.getWidth();
                    break;

                case R.id.ear_right:
                    minPadding = ViewHelper.getX(mRightEyeView);
                    maxPadding = getWidth() - child.getWidth();
                    break;

                default:
                    // Other children may reach into the parent's padding by as much as their own
                    // padding on each side.
                    minPadding = getPaddingLeft() - child.getPaddingLeft();
                    maxPadding = getWidth() - child.getWidth() + child.getPaddingRight();
            }

            // Example: right eye at x 300 and the left eye dragged to 320 gives 300. The lower
            // bound is applied first, so if the bounds cross, the upper bound wins.
            return (int) Math.min(Math.max(left, minPadding), maxPadding);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            float minPadding, maxPadding;

            switch (child.getId()) {
                case R.id.eye_left:
                case R.id.ear_left:
                case R.id.eye_right:
                case R.id.ear_right:
                    // Eyes and ears stay at or above the mouth's top, and their top bound lets a
                    // marker's own top padding reach into the parent's padding.
                    maxPadding = ViewHelper.getY(mMouthView);
                    minPadding = getPaddingTop() - child.getPaddingTop();
                    break;

                case R.id.mouth:
                    // Takes the eye with the larger getY so the mouth stays below both eyes.
                    View eye = ViewHelper.getY(mLeftEyeView) > ViewHelper.getY(mRightEyeView) ? mLeftEyeView : mRightEyeView;

                    // Example: left eye at y 120 and right eye at 140 make 140 the smallest top
                    // the mouth may take.
                    minPadding = ViewHelper.getY(eye);
                    maxPadding = getHeight() - child.getHeight() + child.getPaddingBottom();
                    break;

                default:
                    minPadding = getPaddingTop() - child.getPaddingTop();
                    maxPadding = getHeight() - child.getPaddingBottom();
            }

            return (int) Math.min(Math.max(top, minPadding), maxPadding);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);

            // Enlarges the captured marker for as long as it is dragged.
            setScale(capturedChild, SCALE);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);

            switch (changedView.getId()) {
                case R.id.eye_left:
                case R.id.eye_right:
                    // The angle of the eye line. Example: a getY difference of 10 over a getX
                    // difference of -100 gives a slope of -0.1, applied to the mouth as about -5.71.
                    float tilt = (float) Math.toDegrees(Math.atan((ViewHelper.getY(mLeftEyeView) - ViewHelper.getY(mRightEyeView)) / (ViewHelper.getX(mLeftEyeView) - ViewHelper.getX(mRightEyeView))));

                    // Held within -90 to 90 before it reaches the mouth. Both eyes on one point
                    // give 0 / 0, and the mouth is then left level.
                    if (tilt < -90) {
                        tilt = -90;
                    } else if (tilt > 90) {
                        tilt = 90;
                    } else if (Float.isNaN(tilt)) {
                        tilt = 0;
                    }

                    // The rotation is set outright on each move, so it does not build up. Equal
                    // getX with different getY gives an infinite slope and a tilt of plus or minus
                    // 90.
                    ViewHelper.setRotation(mMouthView, tilt);
                    break;
            }

            // Each marker kind gets its own loupe icon; a child not listed leaves the loupe as it
            // is.
            switch (changedView.getId()) {
                case R.id.eye_left:
                case R.id.eye_right:
                    mLoupeView.attachTo(changedView, R.drawable.ic_eye_reticule);
                    break;

                case R.id.ear_left:
                    mLoupeView.attachTo(changedView, R.drawable.ic_left_ear);
                    break;

                case R.id.mouth:
                    mLoupeView.attachTo(changedView, R.drawable.ic_mouth_reticule);
                    break;

                case R.id.ear_right:
                    mLoupeView.attachTo(changedView, R.drawable.ic_right_ear);
                    break;
            }

            invalidate();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Eyes and mouth can always be dragged, ears only while enabled, and any other child
            // never.
            switch (child.getId()) {
                case R.id.eye_left:
                case R.id.eye_right:
                case R.id.mouth:
                    return Boolean.TRUE;

                case R.id.ear_left:
                case R.id.ear_right:
                    return mEarsEnabled;

                default:
                    return Boolean.FALSE;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            // Undoes the capture enlargement and lets go of the loupe.
            setScale(releasedChild, -SCALE);

            mLoupeView.release();
        }
    };

    public void setEarsEnabled(boolean enabled) {
        // Acts only on a real change; disabled ears are GONE, so they take no layout space.
        if (enabled != mEarsEnabled) {
            mEarsEnabled = enabled;
            mLeftEar.setVisibility(enabled ? VISIBLE : GONE);
            mRightEar.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the bitmap with face detection turned on.
     */
    public void setPreviewImageBitmap(Bitmap bitmap) {
        setPreviewImageBitmap(bitmap, Boolean.TRUE);
    }

    public void setPreviewImageBitmap(final Bitmap bitmap, final boolean detectFaces) {
        mPreviewImage.setImageBitmap(bitmap);

        // Posting defers the loupe setup and marker placement to a later turn of the UI thread's
        // queue, after the new image has been set.
        mPreviewImage.post(new Runnable() {

            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                mLoupeView.setPreviewImage(bitmap, mPreviewImage);

                // Without detection the markers keep their current places and visibility.
                if (!detectFaces) {
                    return;
                }

                final FaceVectors pointSet = FaceRecognition.getFirstFacePoint(bitmap);
                // When no face is found, the markers stay where they were and as visible as they
                // were.
                if (pointSet == null) {
                    return;
                }

                setViewPosition(mLeftEyeView, pointSet.leftEye, bitmap);
                setViewPosition(mRightEyeView, pointSet.rightEye, bitmap);
                setViewPosition(mMouthView, pointSet.mouth, bitmap);
                // Ears are placed even while disabled, so enabling them later shows them at the
                // detected spots.
                setViewPosition(mLeftEar, pointSet.leftEar, bitmap);
                setViewPosition(mRightEar, pointSet.rightEar, bitmap);

                mLeftEyeView.setVisibility(VISIBLE);
                mRightEyeView.setVisibility(VISIBLE);
                mMouthView.setVisibility(VISIBLE);

                if (mEarsEnabled) {
                    // Posted after setViewPosition has queued its own ear update, so this later
                    // placement wins. It changes the shared FaceVectors points, and the ear is
                    // shown only once it has moved.
                    mLeftEar.post(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the ear 10 bitmap pixels down, which is scaled like every
                            // other coordinate.
                            pointSet.leftEar.y += 10;
                            setViewPosition(mLeftEar, pointSet.leftEar, bitmap);
                            mLeftEar.setVisibility(VISIBLE);
                        }
                    });

                    mRightEar.post(new Runnable() {
                        @Override
                        public void run() {
                            pointSet.rightEar.y += 10;
                            setViewPosition(mRightEar, pointSet.rightEar, bitmap);
                            mRightEar.setVisibility(VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Centres the view on a point given in bitmap pixels, with both axes scaled by heights only.
     * Example: blazarViewHeight 1000 over a bitmap height of 2000 gives 0.5, so point (400, 600)
     * on a 60 by 60 view gives left margin 200 - 30 = 170 and top margin 300 - 30 = 270. The work
     * is posted on the view, so it runs in queue order with the other posts above.
     */
    public void setViewPosition(final View view, final Point point, final Bitmap bitmap) {
        view.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                // NO_GRAVITY makes the margins count from the top-left corner.
                layoutParams.gravity = Gravity.NO_GRAVITY;

                // The float cast keeps the ratio from being cut to a whole number by integer
                // division.
                float scaleFactor = (float) LargeViewFragment.blazarViewHeight / bitmap.getHeight();

                layoutParams.leftMargin = (int) (point.x * scaleFactor);
                layoutParams.leftMargin -= view.getWidth() / 2;

                layoutParams.topMargin = (int) (point.y * scaleFactor);
                layoutParams.topMargin -= view.getHeight() / 2;

                view.setLayoutParams(layoutParams);
            }
        });
    }
}
