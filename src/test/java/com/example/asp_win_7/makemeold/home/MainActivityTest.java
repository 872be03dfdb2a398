/*
 * Drives the home screen under Robolectric. home() goes through the launcher the way a user does,
 * then clears the intents recorded so far, so each test sees only what its own taps start. The
 * first test checks what starting home does to files, permissions, ads and zip unpacking. The
 * others follow the camera control through capture, a real JPEG and the result into the
 * face-marking screen, or through a cancelled capture.
 */
package com.example.asp_win_7.makemeold.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_SecondSplashActivity;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.example.asp_win_7.makemeold.newphoto.Screens;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import ly.appt.SoundEffects;
import ly.appt.oldify.OldifySoundEffects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CAPTURE = "android.media.action.IMAGE_CAPTURE";

    /** The launcher's start control, then the home screen built from the intent it sent. */
    private static MainActivity home() {
        S_SecondSplashActivity splash = Robolectric.setupActivity(S_SecondSplashActivity.class);
        splash.findViewById(R.id.start).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Screens.idle();
        shadowOf(home).clearNextStartedActivities(); // the permission request's own screen
        return home;
    }

    /**
     * Registers a resolver entry for the capture action so the home screen finds a camera app to
     * start; without it the camera control starts nothing.
     */
    private static void installCamera(Activity activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(CAPTURE), info);
    }

    @Test
    public void homeStartUnpacksAssetsMakesFoldersAsksPermissionsAndHidesAd() throws Exception {
        MainActivity home = home();

        File blazar = new File(home.getFilesDir(), "blazar");
        assertTrue(new File(blazar, "face_mesh.bin").isFile());
        assertTrue(new File(blazar, "videosound/sneeze22050m.mp4").isFile());
        assertTrue(new File(DataManager.getImagesPath()).isDirectory());

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(99, asked.requestCode);
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, asked.requestedPermissions);
        File working = new File(DataManager.getWorkingImagePath());
        // Deleting the folder the start made lets the permission result prove that it makes the
        // folder again.
        assertTrue("the start made the working folder", working.delete());
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so camera and write storage are
        // granted and read storage is denied.
        home.onRequestPermissionsResult(99, asked.requestedPermissions, new int[]{0, 0, -1});
        assertTrue("camera and storage granted: folders made", working.isDirectory());

        assertEquals(View.GONE, home.findViewById(R.id.cv_native_ad).getVisibility());
        // onResume asked for an interstitial; the stand-in reported no fill to the listener.
        assertEquals(1, ShadowLog.getLogsForTag("dsityadmobintr").size());
        assertTrue(SoundEffects.create(home) instanceof OldifySoundEffects);

        // An entry naming the parent folder is not written outside the folder being unpacked.
        File zipDir = new File(home.getCacheDir(), "zip");
        zipDir.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipDir, "a.zip")))) {
            zip.putNextEntry(new ZipEntry("../x"));
            zip.write(1);
        }
        // The zip at zipDir/a.zip holds an entry named ../x, and unpacking into zipDir must not
        // create x one level up in the cache folder.
        StorageHelper.unpackZip(zipDir + "/", "a.zip");
        assertFalse(new File(home.getCacheDir(), "x").exists());
    }

    @Test
    public void cameraPhotoOpensFaceMarkingWithSquareBitmaps() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.camera).performClick();
        assertNull("no camera app: the control does nothing", shadowOf(home).getNextStartedActivity());

        installCamera(home);
        home.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CAPTURE, capture.intent.getAction());
        // Request code 1 identifies the capture when its result comes back.
        assertEquals(1, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra("output");
        // A content URI, so the camera app writes through a provider rather than to a raw file
        // path.
        assertEquals("content", output.getScheme());

        // The camera app writes a real 600x400 white JPEG through the provider.
        BufferedImage white = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        white.createGraphics().fillRect(0, 0, 600, 400);
        // The provider URI leads to a file in the app's external pictures folder, which is read
        // back below to confirm a real 600-pixel-wide JPEG.
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            ImageIO.write(white, "jpg", out);
        }
        File pictures = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The only file there is the capture.
        File photo = pictures.listFiles()[0];
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertEquals(600, bounds.outWidth);

        Utilities.mBitmap = null; // statics outlive tests
        Utilities.mBitmap_tmp = null;
        // RESULT_OK with no data, so the photo has to be read from the output file, not from the
        // result intent.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        for (Bitmap square : new Bitmap[]{Utilities.mBitmap, Utilities.mBitmap_tmp}) {
            // Worked example: 600x400 scaled to fit 512 wide becomes about 512x341, leaving about
            // 85 empty rows above and below.
            assertEquals(512, square.getWidth());
            assertEquals(512, square.getHeight());
            // The landscape photo spans the full width and sits centred between equal empty bands.
            assertTrue(isPhoto(square.getPixel(0, 256)) && isPhoto(square.getPixel(511, 256)));
            // Walks down the centre column from the top, and up from the bottom, counting rows
            // until the photo starts.
            int top = 0;
            while (!isPhoto(square.getPixel(256, top))) top++;
            int bottom = 0;
            while (!isPhoto(square.getPixel(256, 511 - bottom))) bottom++;
            assertTrue(top > 0);
            assertEquals(top, bottom);
        }
        // The capture file is deleted once both bitmaps are made.
        assertFalse(photo.exists());
    }

    /**
     * A pixel counts as photo only if it is opaque with red above 64, which the white photo meets
     * and the empty bands must not.
     */
    private static boolean isPhoto(int pixel) {
        return Color.alpha(pixel) == 255 && Color.red(pixel) > 64;
    }

    @Test
    public void cancelledCaptureOpensNothing() {
        MainActivity home = home();
        installCamera(home);
        home.findViewById(R.id.camera).performClick();
        // The camera launch raises the launcher's picking flag, and the cancel below must lower it
        // again.
        assertTrue(S_SecondSplashActivity.isPickingPhoto);
        Intent capture = shadowOf(home).getNextStartedActivity();

        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(home).getNextStartedActivity());
        // 0 is RESULT_CANCELED, so home has set no result of its own.
        assertEquals(0, shadowOf(home).getResultCode());
        assertFalse(S_SecondSplashActivity.isPickingPhoto);
    }
}
