/*
 * A two-level picker of device images. onCreate fills al_images once from MediaStore and hands
 * that list to the folder list. Tapping a folder swaps the list for a two-column grid of that
 * folder's paths, and back swaps them again. Tapping a picture reads the file, builds the square
 * bitmaps the face-marking screen uses and starts MainActivity2. Both levels share one activity,
 * and visibility alone decides which one is showing.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.Adapter.AllImageAdapter;
import com.example.asp_win_7.makemeold.Adapter.Adapter_PhotosFolder;
import com.example.asp_win_7.makemeold.MainActivity2;
import com.example.asp_win_7.makemeold.Utilities;
import com.example.asp_win_7.makemeold.helper.ByteImageToSquareBitmapConverter;
import com.example.asp_win_7.makemeold.home.MainActivity;
import com.example.asp_win_7.makemeold.model.Model_images;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the folders that hold the device's images; a folder shows its images, and a tapped image
 * goes on to the face-marking screen.
 */
public class PhotoGalleryFolderActivity extends Activity {
    /**
     * One entry per folder name, each holding its image paths; only loadFolders fills it.
     */
    ArrayList<Model_images> al_images = new ArrayList<>();
    ListView lv_folder;
    RecyclerView rv_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_folder);
        lv_folder = findViewById(R.id.lv_folder);
        rv_images = findViewById(R.id.rv_images);
        rv_images.setLayoutManager(new GridLayoutManager(this, 2));
        // Runs before the adapter is set, so the list is already full when first drawn.
        loadFolders();
        lv_folder.setAdapter(new Adapter_PhotosFolder(this, al_images));
        lv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showImages(al_images.get(position).getAl_imagepath());
            }
        });
    }

    /**
     * Groups the MediaStore images by their folder, in the order the folders first appear.
     */
    private void loadFolders() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor means no folders: the list stays empty and there is nothing to tap.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            Model_images images = null;
            // Linear search; entries are added only for unseen names, so at most one matches.
            for (Model_images model : al_images) {
                if (model.getStr_folder().equals(folder)) {
                    images = model;
                }
            }
            if (images == null) {
                images = new Model_images();
                images.setStr_folder(folder);
                images.setAl_imagepath(new ArrayList<String>());
                al_images.add(images);
            }
            images.getAl_imagepath().add(path);
        }
        cursor.close();
    }

    private void showImages(final ArrayList<String> paths) {
        lv_folder.setVisibility(View.GONE);
        rv_images.setVisibility(View.VISIBLE);
        rv_images.setAdapter(new AllImageAdapter(this, paths) {
            @Override
            public void onBindViewHolder(Holder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImage(paths.get(position));
                    }
                });
            }
        });
    }

    /**
     * Back from a folder's images shows the folder list again; back from the list leaves.
     */
    @Override
    public void onBackPressed() {
        if (rv_images.getVisibility() == View.VISIBLE) {
            rv_images.setVisibility(View.GONE);
            lv_folder.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void openImage(String path) {
        try {
            // The bytes are read once and fed to both converters: bitmapSquare becomes the current
            // bitmap, and the other result becomes the ARGB_8888 copy in Utilities.mBitmap_tmp.
            byte[] dataBytes = ByteImageToSquareBitmapConverter.readBytesFromInputStream(new FileInputStream(path));
            Bitmap bitmapSquare = ByteImageToSquareBitmapConverter.scaleAndCropBytes(dataBytes);
            Utilities.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(dataBytes);
            MainActivity.setCurrentBitmap(bitmapSquare);
            // Reached only when both bitmaps are stored; an IOException jumps to the toast and
            // starts nothing.
            startActivity(new Intent(this, MainActivity2.class));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to get image.", Toast.LENGTH_SHORT).show();
        }
    }
}
