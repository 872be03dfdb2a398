/*
 * Shows the images saved in the "Make Me Old" folder under the export path as a two-column grid,
 * with an empty-state layout when there are none. onCreateView fills the photo list from disk
 * first, then uses its size for the empty state and hands it to the adapter. Tapping an item opens
 * that image in a zoomable full-screen dialog; tapping lin_image starts MainActivity.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.View.S_TouchImageView;
import com.example.asp_win_7.makemeold.Adapter.CreationPhotoAdapter;
import com.example.asp_win_7.makemeold.Listner.SingleCallback;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.home.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AlbumFragment extends Fragment {

    private static final String TAG = "AlbumFragment";
    private TextView txtcreatenew;

    CreationPhotoAdapter adapter;
    /**
     * Static, so it points at the layout from the most recently created view of any instance.
     */
    public static LinearLayout noimage;

   /**
    * Absolute file paths in display order; grid positions index into this list.
    */
   public ArrayList<String> photo = new ArrayList<>();

    RecyclerView imagesrecyclerview;
    LinearLayout lin_image;

    /**
     * Clears and refills photo, so a second call replaces the list rather than appending.
     * listFiles returns null when the folder is absent or unreadable, which leaves the list empty;
     * otherwise every entry, subfolders included, is added.
     */
    public void getFromSdcard() {
        photo.clear();
        StringBuilder sb = new StringBuilder();
        sb.append(DataManager.getExportPath());
        sb.append("/Make Me Old");

        Log.e("pa", "getFromSdcard: " +sb.toString() );
        File file = new File(sb.toString());


        File[] allfiles = file.listFiles();
        if (allfiles != null) {
            for (int i = 0; i < allfiles.length; i++) {
                photo.add(allfiles[i].getAbsolutePath());

            }
            // listFiles gives no set order, so this reverses whatever order it returned.
            Collections.reverse(photo);


        }

        Log.e(TAG, "getFromSdcard: "+photo.size() );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.albumfragmnet_layout, container, false);



        imagesrecyclerview = rootView.findViewById(R.id.imagesrecyclerview);



        imagesrecyclerview.setLayoutManager(new GridLayoutManager(getActivity(),2));

        // Must run before the empty-state check and before the adapter is built, since both read
        // photo.
        getFromSdcard();

        noimage = rootView.findViewById(R.id.noimage);
        txtcreatenew = rootView.findViewById(R.id.txtcreatenew);

        lin_image = (LinearLayout) rootView.findViewById(R.id.lin_image);
        lin_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });


        // Decided once per view creation; files added later do not change it here.
        if (photo.size() == 0) {
            noimage.setVisibility(View.VISIBLE);

        } else {
            noimage.setVisibility(View.GONE);
        }

        adapter = new CreationPhotoAdapter(getActivity(),photo);
        imagesrecyclerview.setAdapter(adapter);
        adapter.setItemClickCallback(new SingleCallback<View, Integer>() {
            @Override
            public void onSingleCallback(View view, Integer position) {
                // A new dialog is built on each tap as a full-screen, title-less, translucent
                // window holding the image layout.
                final Dialog s_dialog_image = new Dialog(getActivity(), android.R.style.Theme_Translucent);
                s_dialog_image.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DF000000")));
                s_dialog_image.getWindow().getAttributes().windowAnimations = R.style.s_DialogAnimation;
                s_dialog_image.requestWindowFeature(Window.FEATURE_NO_TITLE);
                s_dialog_image.cancel();
                s_dialog_image.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                s_dialog_image.setContentView(R.layout.s_creation_image);

                S_TouchImageView iv_creationzoom = s_dialog_image.findViewById(R.id.iv_creationzoom);

               // Makes the zoom view a square as wide as the screen, e.g. 1080×1080 on a
               // 1080-pixel-wide display.
               iv_creationzoom.setLayoutParams(new LinearLayout.LayoutParams(getActivity().getResources().getDisplayMetrics().widthPixels,  getActivity().getResources().getDisplayMetrics().widthPixels, 17.0F));
                // Parses the stored absolute path as a Uri; position must be a valid index into
                // photo.
                iv_creationzoom.setImageURI(Uri.parse(photo.get(position)));

                s_dialog_image.show();
            }
        });



        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
    }
}
