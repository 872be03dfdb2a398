// Stand-in for AndroidX ViewDragHelper: drags a captured child of the parent by offsetting it.
package androidx.customview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewDragHelper {

    private final ViewGroup parent;
    /**
     * Stored but never read, so no touch slop applies and dragging starts at the first move;
     * AndroidX scales its touch slop by this value.
     */
    private final float sensitivity;
    private final Callback callback;
    private View captured;
    private float lastX;
    private float lastY;

    private ViewDragHelper(ViewGroup parent, float sensitivity, Callback callback) {
        this.parent = parent;
        this.sensitivity = sensitivity;
        this.callback = callback;
    }

    public static ViewDragHelper create(ViewGroup parent, float sensitivity, Callback callback) {
        return new ViewDragHelper(parent, sensitivity, callback);
    }

    // Cancel: drops the captured view without a release callback.
    public void cancel() {
        captured = null;
    }

    // Should intercept: a down on a capturable child captures it.
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        // Captures on down and intercepts at once, whereas AndroidX intercepts only after a drag
        // passes touch slop or it catches a settling view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            capture(event);
        }
        return captured != null;
    }

    // Process a touch event.
    public void processTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                capture(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (captured != null) {
                    drag(event.getX(), event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (captured != null) {
                    View released = captured;
                    captured = null;
                    // Reports zero velocity, whereas AndroidX passes the fling velocity it
                    // tracked.
                    callback.onViewReleased(released, 0, 0);
                }
                break;
        }
    }

    private void capture(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int pointerId = event.getPointerId(event.getActionIndex());
        lastX = x;
        lastY = y;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getX() && x < child.getX() + child.getWidth()
                    && y >= child.getY() && y < child.getY() + child.getHeight()
                    && callback.tryCaptureView(child, pointerId)) {
                if (child != captured) {
                    captured = child;
                    callback.onViewCaptured(child, pointerId);
                }
                return;
            }
        }
    }

    private void drag(float x, float y) {
        View child = captured;
        int dx = (int) (x - lastX);
        int dy = (int) (y - lastY);
        int newLeft = callback.clampViewPositionHorizontal(child, child.getLeft() + dx, dx);
        int newTop = callback.clampViewPositionVertical(child, child.getTop() + dy, dy);
        int clampedDx = newLeft - child.getLeft();
        int clampedDy = newTop - child.getTop();
        child.offsetLeftAndRight(clampedDx);
        child.offsetTopAndBottom(clampedDy);
        if (clampedDx != 0 || clampedDy != 0) {
            callback.onViewPositionChanged(child, newLeft, newTop, clampedDx, clampedDy);
        }
        lastX = x;
        lastY = y;
    }

    public abstract static class Callback {

        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }
    }
}
