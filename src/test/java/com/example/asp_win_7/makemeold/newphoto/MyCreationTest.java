/*
 * Checks the My Creation screen through Robolectric over files written into the export folders.
 * open goes through the second splash's mycreation control and builds the creation activity from
 * the intent it started, and list picks the photo or video RecyclerView by its container. Each
 * test writes its files before opening, since the lists are filled when the screen starts. It then
 * asserts on the rows, the zoom or player dialog, the delete confirmation and the share chooser.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.View.S_TouchImageView;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_MyCreationActivity;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_SecondSplashActivity;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** My Creation, opened from the launcher's second control, over files in the export folders. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Export subfolders for photos and videos, created before each test so files can be written
     * into them.
     */
    private File photos;
    private File videos;

    @Before
    public void folders() {
        // The activity sets the same export path again when it starts.
        DataManager.initialize(ZaldatixApplication.context());
        photos = new File(DataManager.getExportPath() + "/Make Me Old");
        videos = new File(DataManager.getExportPath() + "/Make Me Old_Video");
        photos.mkdirs();
        videos.mkdirs();
    }

    @Test
    public void photosListZoomAndDelete() throws IOException {
        // Two photos give two rows, and the second row's thumbnail must have a drawable loaded.
        jpeg("a.jpg");
        jpeg("b.jpg");
        Activity activity = open();
        RecyclerView list = list(activity, R.id.fl_photos);
        assertEquals(2, list.getChildCount());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.imageView2)).getDrawable());

        // Tapping a row opens the zoom dialog; the pinch starts one finger at x 200, adds a second
        // so they sit at 200 and 400, then spreads to 100 and 500 and to 0 and 600, so the gap
        // grows from 200 to 600 and the x scale must exceed 1.
        list.getChildAt(0).findViewById(R.id.fl_creation_main).performClick();
        Screens.idle();
        S_TouchImageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.iv_creationzoom);
        assertNotNull(zoom.getDrawable());
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 100));
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 200));
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 300));
        float[] values = new float[9];
        zoom.getImageMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > 1f);

        // The path is read from the fragment's photo list before deleting; yes in the confirm
        // dialog must remove that file and leave one row.
        File gone = new File(((AlbumFragment) activity.getFragmentManager().findFragmentById(R.id.fl_photos)).photo.get(0));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(gone.exists());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void videoListPlaysAndLastDeleteShowsPlaceholder() throws IOException {
        // An empty file is enough for a video row with its play icon shown, and while a row exists
        // the placeholder is gone.
        File video = new File(videos, "v.mp4");
        assertTrue(video.createNewFile());
        Activity activity = open();
        RecyclerView list = list(activity, R.id.fl_videos);
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, VideoFragmnet.noimage.getVisibility());

        // Tapping the row opens a player dialog whose VideoView holds the file path and is in the
        // START state.
        list.getChildAt(0).findViewById(R.id.fl_creation_main).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        ShadowVideoView playing = shadowOf((VideoView) player.findViewById(R.id.vv_creation));
        assertEquals(video.getPath(), playing.getVideoURIString());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());

        // Deleting the only video must empty the list and bring the placeholder back.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(video.exists());
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, VideoFragmnet.noimage.getVisibility());
    }

    @Test
    public void emptyShowsPlaceholderAndCreateNewOpensHome() {
        Activity activity = open();
        // With no files the photo placeholder shows, and its lin_image control starts
        // MainActivity.
        assertEquals(View.VISIBLE, AlbumFragment.noimage.getVisibility());
        activity.findViewById(R.id.fl_photos).findViewById(R.id.lin_image).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePhotoWithAChooser() throws IOException {
        File photo = jpeg("a.jpg");
        Activity activity = open();
        list(activity, R.id.fl_photos).getChildAt(0).findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Writes a 40 by 40 ARGB bitmap as JPEG at quality 90 into the photo folder, so the thumbnail
     * and zoom views have a real image to decode.
     */
    private File jpeg(String name) throws IOException {
        File file = new File(photos, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** One or two fingers on a line, spread apart from x = 300. */
    private static MotionEvent fingers(int action, int count, float spread) {
        // Finger i gets pointer id i and sits at 300 minus spread for the first and plus spread
        // for the second, all at y 300; spread 100 with two fingers gives x 200 and 400. The other
        // obtain arguments set no meta or button state, precision 1, and zero device, edge, source
        // and flags.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 300 + (i == 0 ? -spread : spread);
            coords[i].y = 300;
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static Activity open() {
        // The started intent is checked to target S_MyCreationActivity, and the activity is then
        // built from that same intent, so whatever it carries reaches the screen.
        S_SecondSplashActivity splash = Robolectric.setupActivity(S_SecondSplashActivity.class);
        splash.findViewById(R.id.mycreation).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(S_MyCreationActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(S_MyCreationActivity.class, next).setup().get();
        Screens.idle();
        return activity;
    }

    /**
     * Both containers hold a view with the imagesrecyclerview id, so the lookup is scoped to the
     * given container to get the right list.
     */
    private static RecyclerView list(Activity activity, int container) {
        return activity.findViewById(container).findViewById(R.id.imagesrecyclerview);
    }
}
