/*
 * Shows saved creation videos in a RecyclerView, using the same item layout as the photo creations
 * but with the play badge visible. Each bound item gets listeners for open, share and delete, each
 * capturing the bound position. Open goes to the callback set through setItemClickCallback. Share
 * scans the file into the media store before sending the URI it returns. Delete shows a
 * confirmation dialog, and its yes button calls deleteFile, which removes the file and list entry
 * and closes the dialog held in the shared field.
 */
package com.example.asp_win_7.makemeold.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.SplashExit.activities.S_MyCreationActivity;
import com.bumptech.glide.Glide;
import com.example.asp_win_7.makemeold.Listner.SingleCallback;
import com.example.asp_win_7.makemeold.newphoto.VideoFragmnet;

import java.io.File;
import java.util.ArrayList;

public class CreationVideoAdapter extends RecyclerView.Adapter<CreationVideoAdapter.Holder>

{
    Context context;
    /**
     * Video paths. This is the caller's list after construction, and deleteFile removes entries
     * from it in place.
     */
    ArrayList<String> allimage=new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Called on taps of a row's main frame. It has to be set through setItemClickCallback before
     * any tap, since it is invoked without a null check.
     */
    public SingleCallback<View, Integer> mSingleCallback;
    /**
     * Written by showdeletedialog and dismissed by deleteFile. That order must hold, or there is
     * no dialog to dismiss.
     */
    Dialog dialog;
    public CreationVideoAdapter(Context mContext, ArrayList<String> allimage)
    {
        context=mContext;
        this.allimage=allimage;
        inflater = LayoutInflater.from(mContext);

    }

    public class Holder extends RecyclerView.ViewHolder
    {
        ImageView imageView, play,delete,share;
        FrameLayout content_view;

        public Holder(View view)
        {
            super(view);
            imageView=view.findViewById(R.id.imageView2);
            play=view.findViewById(R.id.play);
            delete=view.findViewById(R.id.delete);
            share=view.findViewById(R.id.share);
            content_view = view.findViewById(R.id.fl_creation_main);
        }
    }

    @Override
    public int getItemCount() {
        return allimage.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, final int position)
    {
        // Video rows show the play overlay on top of the thumbnail frame that Glide loads from the
        // path.
        holder.play.setVisibility(View.VISIBLE);
        Glide.with(context).load(  allimage.get(position)).into(holder.imageView);

        // Listeners capture the position at bind time. deleteFile's full refresh rebinds all rows
        // so these values follow the shortened list.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdeletedialog(position);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(allimage.get(position));
                String fileName = file.getName();
                shareVideo(fileName, allimage.get(position));

            }
        });

        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleCallback.onSingleCallback(v, position);
            }
        });

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.s_mycreation_item, viewGroup,false);

        return new Holder(v);
    }
    public void setItemClickCallback(final SingleCallback callback) {
        mSingleCallback = callback;
    }

    // Scans the file into the media store first so it can be shared through its content URI.
    public void shareVideo(String fileName, final String filePath) {

        // The media scanner returns a content URI for the path, and that URI is what the share
        // intent streams. The text extra carries the app name plus a store page link built from
        // the package name.
        MediaScannerConnection.scanFile(context, new String[]{
                        filePath},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Requests that the activity picked from the chooser be dropped from the
                        // task when the task is reset from the launcher.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        context.startActivity(Intent.createChooser(shareIntent, "Share Video"));

                    }
                });
    }





    public void deleteFile(String path, final int position) {
        File file = new File(path);
        // Only a successful delete changes the list. When the file is absent or the delete fails,
        // the entries stay and only the dialog closes.
        if (file.exists()) {
            if (file.delete()) {
                allimage.remove(position);
                // Rebinding every row keeps captured positions correct, e.g. removing position 0
                // of 2 makes the remaining video position 0.
                notifyDataSetChanged();
                // An empty list reveals the video fragment's static empty-state view.
                if (allimage.size() == 0) {
                    VideoFragmnet.noimage.setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.dismiss();
    }

    public void showdeletedialog(final int position)
    {
        // The dialog is attached to S_MyCreationActivity's static activity reference. Being
        // non-cancelable, it closes only through the yes or no button.
        dialog = new Dialog(S_MyCreationActivity.activity);
        dialog.setContentView(R.layout.deletealert);
        // A transparent window background leaves only the deletealert layout visible, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button yes=dialog.findViewById(R.id.yes);
        Button no=dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the path when yes is tapped, using the position passed to
                // showdeletedialog.
                deleteFile(allimage.get(position),position);
            }
        });

        dialog.show();
    }
}
