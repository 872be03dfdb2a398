/*
 * Drives the aging screen through Robolectric to check its share, save, reopen and delete paths
 * end to end. Each test builds the screen with Screens, pushes frames and calls Screens.idle so
 * posted work lands, then asserts on started intents, MediaStore inserts and files under the
 * DataManager folders. Work that finishes off the click is awaited by polling: up to 100 rounds of
 * a 60 ms sleep plus idle, so about 6 s before a test gives up. The helpers find the save dialog,
 * the newest MediaStore insert for a table, and the strip button for an effect mode. A last test
 * checks the GL snapshot pixel conversion against a proxied GL10.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_ShareActivity;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.ZaldatixApplication;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.effectpicker.EffectView;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.helper.GLSnapshotHelper;
import com.example.asp_win_7.makemeold.model.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EffectsFragmentSaveTest {

    @Test
    public void shareThenSaveImageRegistersTheSnapshotAndOpensTheShareScreen() throws Exception {
        // The JPEG must already exist once the share dialog is up and before save is pressed, so
        // the snapshot file is written during the share step.
        EffectsFragment fragment = Screens.aging();
        Dialog dialog = shareDialog(fragment);
        File jpeg = new File(DataManager.getExportPath() + "/Make Me Old/" + fragment.getModel().currentJpegName);
        assertTrue(jpeg.isFile());

        // The started share screen is read with no further frame or idle, so it must be started
        // within the click itself, carrying the JPEG path as the shareimagepath extra.
        dialog.findViewById(R.id.saveimage).performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(S_ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(jpeg.getPath(), started.getStringExtra("shareimagepath"));

        // The MediaStore row is checked only after one more frame; it must hold the JPEG MIME type
        // and the same path in its DATA column.
        Screens.frames(fragment, 1);
        ContentValues row = lastInsert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(jpeg.getPath(), row.getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void shareThenSaveVideoExportsTheVideoAndOpensTheShareScreen() throws Exception {
        EffectsFragment fragment = Screens.aging();
        // Unlike the image path, saving video needs a frame before its file exists and its row is
        // in the video table.
        shareDialog(fragment).findViewById(R.id.savevideo).performClick();
        Screens.frames(fragment, 1);
        File video = new File(DataManager.getExportPath() + "/Make Me Old_Video/" + fragment.getModel().currentVideoName);
        assertTrue(video.isFile());
        ContentValues row = lastInsert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE));
        assertEquals(video.getPath(), row.getAsString(MediaStore.Video.Media.DATA));

        // The video share screen starts later, so it is polled for about 6 s; if none arrives,
        // started stays null and the next line fails with a NullPointerException.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(60);
            Screens.idle();
            started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        }
        assertEquals(S_ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getPath(), started.getStringExtra("shareimagepath"));
    }

    @Test
    public void savedImageIsKeptReopenedAtItsAgeAndDeleted() throws Exception {
        EffectsFragment fragment = Screens.aging();
        Activity activity = fragment.getActivity();
        // One frame first, then the button for mode 302 is chosen; the reopened screen must later
        // show this same mode as selected.
        Screens.frames(fragment, 1);
        ageButton(activity, 302).findViewById(R.id.overlay).performClick();
        Screens.idle();
        // Save finishes the activity from deferred work, so isFinishing is polled for about 6 s
        // before it is asserted.
        activity.findViewById(R.id.buttonSave).performClick();
        Screens.frames(fragment, 1);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(60);
            Screens.idle();
        }
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog, though the frame came first
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Exactly one folder must be kept under the images path, named in the digit pattern below
        // and holding the effect file.
        File[] kept = new File(DataManager.getImagesPath()).listFiles();
        assertEquals(1, kept.length);
        assertTrue(kept[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d_\\d\\d"));
        assertTrue(new File(kept[0], "effect").isFile());

        // Reopen as the app does: MainActivity2 with load_image, then the "he" control.
        Intent intent = new Intent(ZaldatixApplication.context(), MainActivity2.class).putExtra("load_image", kept[0].getPath());
        MainActivity2 reopened = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        Screens.idle();
        reopened.findViewById(R.id.btn_he_wolf).performClick();
        Screens.idle();
        // Only the saved mode's button shows the selected year marker; mode 300 serves as an
        // unselected one to compare.
        assertEquals(View.VISIBLE, ageButton(reopened, 302).findViewById(R.id.effectyeartextselectd).getVisibility());
        assertEquals(View.GONE, ageButton(reopened, 300).findViewById(R.id.effectyeartextselectd).getVisibility());

        // Delete goes through a confirm dialog found by its tag; only its positive button removes
        // the kept folder and finishes the screen.
        reopened.findViewById(R.id.buttonDelete).performClick();
        Screens.idle();
        DialogFragment confirm = (DialogFragment) reopened.getFragmentManager().findFragmentByTag("confirm_delete_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(kept[0].exists());
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void savingTheWorkingImageReturnsTheFolderItWentTo() throws Exception {
        // DataManager is initialized before any path is read; the effect file placed in the
        // working folder must appear inside the folder saveWorkingImage returns.
        DataManager.initialize(ZaldatixApplication.context());
        new File(DataManager.getWorkingImagePath(), "effect").createNewFile();
        assertTrue(new File(DataManager.saveWorkingImage(), "effect").isFile());
    }

    @Test
    public void leavingBeforeTheSaveDialogOrTheVideoShareOpensOpensNeither() throws Exception {
        // Both deferred paths are started and then the screen is left before either completes:
        // save video plus one frame, then share pressed again with one render done directly.
        EffectsFragment fragment = Screens.aging();
        Activity activity = fragment.getActivity();
        shareDialog(fragment).findViewById(R.id.savevideo).performClick();
        Screens.frames(fragment, 1);
        activity.findViewById(R.id.shareButton).performClick();
        fragment.getModel().render(activity, Screens.GL, 320, 320); // the snapshot share waits for
        // Popping the back stack leaves the fragment; the 1500 ms sleep and idle give pending work
        // time to run, and afterwards no activity may have been started.
        activity.getFragmentManager().popBackStackImmediate();
        Thread.sleep(1500);
        Screens.idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reopeningAKeptImageWhoseModelFailsToLoadShowsTheScreenAndBackLeaves() throws Exception {
        // faceMarking prepares the photo before the screen is built, and the kept folder is made
        // by hand under the images path.
        Screens.faceMarking();
        File kept = new File(DataManager.getImagesPath(), "2020-01-01_00-00-00_00");
        kept.mkdirs();
        // Reopening a folder with this effect file must leave the fragment's model null, as
        // asserted below.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(kept, "effect")))) {
            out.writeObject(null); // an effect file that reads back with no effect and no cross effects
            out.writeInt(0);
            out.writeObject(null);
        }
        Intent intent = new Intent(ZaldatixApplication.context(), MainActivity2.class).putExtra("load_image", kept.getPath());
        MainActivity2 reopened = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        Screens.idle();
        reopened.findViewById(R.id.btn_he_wolf).performClick();
        Screens.idle();
        assertEquals(null, NewPhotoActivity.mEffectsFragment.getModel());
        // With no model, these presses carry no assertions: the test needs only that none of them
        // throws, and that back still finishes the screen.
        reopened.findViewById(R.id.crossEffectRadioButton).performClick();
        ageButton(reopened, 302).findViewById(R.id.overlay).performClick();
        reopened.findViewById(R.id.glTestView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        reopened.findViewById(R.id.shareButton).performClick();
        reopened.findViewById(R.id.buttonSave).performClick();
        reopened.findViewById(R.id.back).performClick();
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void shareScreenSharesTheImageWithAChooser() throws Exception {
        File jpeg = new File(ZaldatixApplication.context().getCacheDir(), "aged.jpg");
        jpeg.createNewFile();
        // Both static Constant flags are set before the activity is built, choosing the image case
        // and not the video one.
        Constant.isfromimage = true;
        Constant.isfromvideo = false;
        Intent intent = new Intent(ZaldatixApplication.context(), S_ShareActivity.class).putExtra("shareimagepath", jpeg.getPath());
        S_ShareActivity activity = Robolectric.buildActivity(S_ShareActivity.class, intent).setup().get();
        activity.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(jpeg), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void snapshotSwapsRedAndBlueAndFlipsTheRows() {
        // GL gives the bottom row first, each pixel as RGBA bytes: 0xAABBGGRR as a little-endian int.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (proxy, method, args) -> {
            // The proxy answers only glReadPixels, filling its seventh argument, the IntBuffer;
            // every other GL call returns null.
            if (method.getName().equals("glReadPixels")) {
                ((IntBuffer) args[6]).put(new int[]{0xFF332211, 0xFF665544});
            }
            return null;
        });
        // Trace for a 1 by 2 read: 0xFF332211 is bytes 11 22 33 FF, so R 0x11, G 0x22, B 0x33,
        // giving ARGB 0xFF112233, and as the first row read it lands at the bottom, y = 1;
        // likewise 0xFF665544 becomes 0xFF445566 at y = 0.
        Bitmap bitmap = GLSnapshotHelper.savePixels(0, 0, 1, 2, gl);
        assertEquals(0xFF445566, bitmap.getPixel(0, 0));
        assertEquals(0xFF112233, bitmap.getPixel(0, 1));
    }

    /** First frame, share control, a frame for the snapshot, then the dialog the poll thread opens. */
    private static Dialog shareDialog(EffectsFragment fragment) throws InterruptedException {
        Screens.frames(fragment, 1);
        fragment.getActivity().findViewById(R.id.shareButton).performClick();
        Screens.idle();
        Screens.frames(fragment, 1);
        // Other dialogs may show first, so each round scans every shown dialog for one still
        // showing with the saveimage view; after 100 rounds of 60 ms the test fails.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(60);
            Screens.idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.saveimage) != null) {
                    return dialog;
                }
            }
        }
        throw new AssertionError("no save dialog");
    }

    /**
     * Scans the shadow resolver's insert log from the end, so the newest insert for the given
     * table URI wins and inserts into other tables are skipped; fails if there is none.
     */
    private static ContentValues lastInsert(Uri table) {
        ShadowContentResolver resolver = shadowOf(ZaldatixApplication.context().getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        for (int i = inserts.size() - 1; i >= 0; i--) {
            if (inserts.get(i).getUri().equals(table)) {
                return inserts.get(i).getContentValues();
            }
        }
        throw new AssertionError("nothing inserted into " + table);
    }

    /**
     * Walks the effect strip's children, each cast to EffectView, and returns the first whose
     * effect reports the given mode from getEffectMode(true); fails if no child matches.
     */
    private static EffectView ageButton(Activity activity, int mode) {
        LinearLayout strip = ((EffectsHorizontalScrollView) activity.findViewById(R.id.effects_scroll_view)).getContainer();
        for (int i = 0; i < strip.getChildCount(); i++) {
            EffectView view = (EffectView) strip.getChildAt(i);
            if (view.getEffect().getEffectMode(true) == mode) {
                return view;
            }
        }
        throw new AssertionError("no button for mode " + mode);
    }
}
