/*
 * Lists the saved videos in a two-column grid and plays one in a dialog when tapped. The path list
 * is filled from the export folder before the adapter is made. The same list backs both the
 * adapter and the tap handler, so their positions match. When the list is empty the static noimage
 * panel shows, and the lin_image control opens the home screen.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.Adapter.CreationVideoAdapter;
import com.example.asp_win_7.makemeold.Listner.SingleCallback;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.home.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos, as AlbumFragment lists the saved photos.
 */
public class VideoFragmnet extends Fragment {

    /**
     * Static, so other classes can show or hide the empty panel; it is replaced each time a view
     * is created.
     */
    public static LinearLayout noimage;

    public ArrayList<String> video = new ArrayList<>();

    CreationVideoAdapter adapter;
    RecyclerView imagesrecyclerview;
    LinearLayout lin_image;

    /**
     * Clears the list and refills it with every entry of the Make Me Old_Video folder under
     * DataManager's export path. A missing folder yields null and so an empty list, and entries
     * come in whatever order listFiles gives.
     */
    public void getFromSdcard() {
        video.clear();
        File[] allfiles = new File(DataManager.getExportPath() + "/Make Me Old_Video").listFiles();
        if (allfiles != null) {
            for (File file : allfiles) {
                video.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.albumfragmnet_layout, container, false);
        imagesrecyclerview = rootView.findViewById(R.id.imagesrecyclerview);
        imagesrecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getFromSdcard();

        noimage = rootView.findViewById(R.id.noimage);
        lin_image = (LinearLayout) rootView.findViewById(R.id.lin_image);
        lin_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        noimage.setVisibility(video.size() == 0 ? View.VISIBLE : View.GONE);

        adapter = new CreationVideoAdapter(getActivity(), video);
        imagesrecyclerview.setAdapter(adapter);
        // A tap plays the video in a dialog.
        adapter.setItemClickCallback(new SingleCallback<View, Integer>() {
            @Override
            public void onSingleCallback(View view, Integer position) {
                // Uses a translucent full-screen theme. Each tap builds a new dialog, and the
                // video starts before the dialog is shown.
                Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
                dialog.setContentView(R.layout.s_creation_video);
                VideoView videoView = dialog.findViewById(R.id.vv_creation);
                videoView.setVideoURI(Uri.parse(video.get(position)));
                videoView.start();
                dialog.show();
            }
        });
        return rootView;
    }
}
