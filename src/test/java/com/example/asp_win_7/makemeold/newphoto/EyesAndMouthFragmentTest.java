/*
 * Tests the face-marking screen in MainActivity2 through Robolectric: synthetic touches drag the
 * eye markers, and the he control moves on to the aging fragment with the marked points. touch
 * sends one event at a time to the marking view, and centre reads a marker's centre in its
 * parent's pixels, so a drag is checked by comparing centres before and after. Other tests cover a
 * missing bitmap and the limit that keeps the left eye from passing the right one.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.EyesAndMouthView;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.model.FaceVectors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class EyesAndMouthFragmentTest {

    /**
     * Builds an event whose down time and event time are both now, dispatches it straight to the
     * view, then recycles it, since nothing keeps it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Adds half the size to getX and getY using integer halves and truncates the sum, so x 10 with
     * width 25 gives 10 + 12 = 22.
     */
    private static Point centre(View view) {
        return new Point((int) (view.getX() + view.getWidth() / 2), (int) (view.getY() + view.getHeight() / 2));
    }

    @Test
    public void dragEyeThenHeReachesAgingWithScaledPoints() throws Exception {
        MainActivity2 activity = Screens.faceMarking();
        ImageView preview = activity.findViewById(R.id.preview_image);
        // The preview must show the very bitmap held in Utilities.mBitmap, not a copy.
        assertSame(Utilities.mBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        EyesAndMouthView marking = activity.findViewById(R.id.eyes_and_mouth_touch_view);
        View eye = marking.findViewById(R.id.eye_left);
        View loupe = marking.findViewById(R.id.loupe_view);
        Point start = centre(eye);
        // Drag by (20, 10): the loupe shows while the finger moves and hides on release, and the
        // eye centre must end moved by exactly that offset.
        touch(marking, MotionEvent.ACTION_DOWN, start.x, start.y);
        touch(marking, MotionEvent.ACTION_MOVE, start.x + 20, start.y + 10);
        assertEquals(View.VISIBLE, loupe.getVisibility());
        touch(marking, MotionEvent.ACTION_UP, start.x + 20, start.y + 10);
        assertEquals(View.INVISIBLE, loupe.getVisibility());
        Point moved = centre(eye);
        assertEquals(new Point(start.x + 20, start.y + 10), moved);

        activity.findViewById(R.id.btn_he_wolf).performClick();
        Screens.idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.flfl) instanceof EffectsFragment);
        assertTrue(NewPhotoActivity.isMale());
        FaceVectors vectors = NewPhotoActivity.getCurrentFaceVectors();
        int height = marking.getHeight();
        // Points are scaled to 512 by the marking view's height on both axes with integer
        // division: height 1024 and an eye at (300, 400) give a stored leftEye of (150, 200).
        assertEquals(new Point(moved.x * 512 / height, moved.y * 512 / height), vectors.leftEye);

        // The points written out read back, and go to the file named.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A serialization round trip must keep leftEye; then FaceVectorsFile, reached by name
        // through reflection, is built from the vectors with 512 and writes the file at the given
        // path.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(vectors);
        }
        FaceVectors read = (FaceVectors) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(vectors.leftEye, read.leftEye);
        File points = new File(activity.getCacheDir(), "points.txt");
        Object file = ReflectionHelpers.callStaticMethod(Class.forName("com.example.asp_win_7.makemeold.blazar.FaceVectorsFile"),
                "CreateFromFaceVectors", ClassParameter.from(FaceVectors.class, vectors), ClassParameter.from(int.class, 512));
        ReflectionHelpers.callInstanceMethod(file, "writeFile", ClassParameter.from(String.class, points.getPath()));
        assertTrue(points.isFile());
    }

    @Test
    public void withoutBitmapAsksToRetakePhoto() {
        // With no bitmap the screen must show the retake toast and leave the preview empty.
        Utilities.mBitmap = null;
        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);
        Screens.idle();

        assertEquals("Please retake photo", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) activity.findViewById(R.id.preview_image)).getDrawable());
    }

    @Test
    public void leftEyeCannotPassRightEye() {
        MainActivity2 activity = Screens.faceMarking();
        EyesAndMouthView marking = activity.findViewById(R.id.eyes_and_mouth_touch_view);
        View left = marking.findViewById(R.id.eye_left);
        // The right eye's x is read before the drag; dragging the left eye to the far right edge
        // must stop it at exactly that x.
        float rightX = marking.findViewById(R.id.eye_right).getX();
        Point start = centre(left);

        touch(marking, MotionEvent.ACTION_DOWN, start.x, start.y);
        touch(marking, MotionEvent.ACTION_MOVE, marking.getWidth() - 1, start.y);
        touch(marking, MotionEvent.ACTION_UP, marking.getWidth() - 1, start.y);

        assertEquals(rightX, left.getX(), 0f);
    }
}
