/*
 * Runs the gallery flow end to end under Robolectric. A fake MediaStore provider returns three
 * JPEG rows in two buckets. The home screen's gallery button starts PhotoGalleryFolderActivity,
 * whose folder list groups those rows. A folder tap fills the image grid, and an image tap hands a
 * 512x512 bitmap pair to MainActivity2. setImages must run before the activity is built, because
 * the rows field has to be set when the activity queries. The second test checks that both no
 * provider and an empty cursor give an empty, non-null folder adapter.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.home.MainActivity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryFolderActivityTest {
    /**
     * Only the file path and the bucket name are supplied, and every added row must give them in
     * this order.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    @Test
    public void pickingAPhotoFromAFolderOpensFaceMarking() throws IOException {
        // The rows interleave Camera, Faces and Camera, yet the list shows Camera with 2 and Faces
        // with 1, so grouping goes by bucket name, not by adjacent rows.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new Object[]{jpeg("DCIM/Camera/a.jpg"), "Camera"});
        cursor.addRow(new Object[]{jpeg("Pictures/Faces/c.jpg"), "Faces"});
        cursor.addRow(new Object[]{jpeg("DCIM/Camera/b.jpg"), "Camera"});
        setImages(cursor);
        // Cleared first, so the later size checks prove the image tap filled these statics and not
        // an earlier test.
        Utilities.mBitmap = null;
        Utilities.mBitmap_tmp = null;

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.gallery).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoGalleryFolderActivity.class.getName(), intent.getComponent().getClassName());
        PhotoGalleryFolderActivity gallery = Robolectric.buildActivity(PhotoGalleryFolderActivity.class, intent).setup().get();

        ListView folders = gallery.findViewById(R.id.lv_folder);
        shadowOf(folders).populateItems();
        assertEquals(2, folders.getChildCount());
        assertFolderRow(folders.getChildAt(0), "Camera", "2");
        assertFolderRow(folders.getChildAt(1), "Faces", "1");
        // A set drawable shows that the first folder row got a thumbnail, not just text.
        assertNotNull(((ImageView) folders.getChildAt(0).findViewById(R.id.iv_image)).getDrawable());

        shadowOf(folders).performItemClick(0);
        RecyclerView images = gallery.findViewById(R.id.rv_images);
        assertEquals(View.VISIBLE, images.getVisibility());
        // Camera holds a.jpg and b.jpg, hence two grid cells after the folder tap.
        assertEquals(2, images.getChildCount());

        images.getChildAt(1).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        // The 800x600 file arrives as 512 on each side, in both the shown bitmap and the copy.
        assertEquals(512, Utilities.mBitmap.getWidth());
        assertEquals(512, Utilities.mBitmap.getHeight());
        assertEquals(512, Utilities.mBitmap_tmp.getWidth());
        // The shown photo and the hand-on copy frame alike: they agree on each side of the
        // red / blue edge, so marks placed on one land on the same pixels of the other.
        for (int x : new int[]{240, 272}) {
            assertEquals(isRed(Utilities.mBitmap.getPixel(x, 256)), isRed(Utilities.mBitmap_tmp.getPixel(x, 256)));
        }
        // The points at x 240 and 272 sit 16 pixels either side of the centre 256. In the 800-wide
        // source the edge is at 400, also half the width, so a proportional resize keeps it near
        // 256 and these points land on opposite colours.
        assertTrue(isRed(Utilities.mBitmap.getPixel(240, 256)));
        assertFalse(isRed(Utilities.mBitmap.getPixel(272, 256)));

        // The first back returns from the image grid to the folder list without finishing; only
        // the second back finishes.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    /**
     * JPEG blurs pure colours, so red is judged by comparing two channels rather than by exact
     * values.
     */
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > Color.blue(pixel);
    }

    @Test
    public void noImagesGiveNoFolders() {
        // No provider is registered yet, so the query finds nothing; the adapter must still exist,
        // because getAdapter() is dereferenced.
        PhotoGalleryFolderActivity gallery = Robolectric.setupActivity(PhotoGalleryFolderActivity.class);
        assertEquals(0, ((ListView) gallery.findViewById(R.id.lv_folder)).getAdapter().getCount());

        setImages(new MatrixCursor(COLUMNS));
        gallery = Robolectric.setupActivity(PhotoGalleryFolderActivity.class);
        assertEquals(0, ((ListView) gallery.findViewById(R.id.lv_folder)).getAdapter().getCount());
    }

    /** Robolectric has no MediaStore provider; this one answers every query with the given rows. */
    private static void setImages(MatrixCursor cursor) {
        // setupContentProvider creates and registers a fresh Images under the MediaStore
        // authority; the rows field is assigned after creation.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY).rows = cursor;
    }

    /**
     * Ignores uri, projection and selection, so any query gets both columns; inserts, updates and
     * deletes change nothing.
     */
    public static class Images extends ContentProvider {
        MatrixCursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static String jpeg(String name) throws IOException {
        // Paths under the external storage root make the cursor's DATA values point at files that
        // really exist and decode.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // Red on the left half, blue on the right.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.RED);
        graphics.fillRect(0, 0, 400, 600);
        graphics.setColor(java.awt.Color.BLUE);
        graphics.fillRect(400, 0, 400, 600);
        // ImageIO writes lossy JPEG, which is why isRed compares channels.
        ImageIO.write(image, "jpg", file);
        return file.getPath();
    }

    /**
     * Compares the folder name and the image count as display strings, so the count must render as
     * plain digits.
     */
    private static void assertFolderRow(View row, String name, String count) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_folder)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_folder2)).getText().toString());
    }
}
