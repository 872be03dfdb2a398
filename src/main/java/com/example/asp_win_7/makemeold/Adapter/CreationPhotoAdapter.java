/*
 * Shows saved creation images in a RecyclerView, and gives each item open, share and delete
 * actions. Binding loads the image with Glide, hides the play badge, and wires click listeners
 * that capture the item's position. A tap on the main frame goes to the callback set through
 * setItemClickCallback. Share scans the file into the media store and sends the URI it returns.
 * Delete opens a confirmation dialog whose yes button calls deleteFile, which removes the file and
 * its list entry and then closes the dialog through the shared dialog field.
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
import com.example.asp_win_7.makemeold.newphoto.AlbumFragment;

import java.io.File;
import java.util.ArrayList;

public class CreationPhotoAdapter extends RecyclerView.Adapter<CreationPhotoAdapter.Holder>

{
    Context context;
    /**
     * Creation paths. The constructor replaces this with the caller's list, and deleteFile removes
     * entries from that same list.
     */
    ArrayList<String> allimage=new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Receives taps on a row's main frame. setItemClickCallback must run before the first tap,
     * because the listener calls this field without a check.
     */
    public SingleCallback<View, Integer> mSingleCallback;
    /**
     * Set by showdeletedialog and dismissed by deleteFile, so deleteFile only works after a dialog
     * has been shown.
     */
    Dialog dialog;
    public CreationPhotoAdapter(Context mContext, ArrayList<String> allimage)
    {
        context=mContext;
        this.allimage=allimage;
        inflater = LayoutInflater.from(mContext);

    }

    public class Holder extends RecyclerView.ViewHolder
    {
        ImageView imageView, play,delete,share, ic_set_as;
        FrameLayout content_view;

        public Holder(View view)
        {
            super(view);
            imageView=view.findViewById(R.id.imageView2);
            play=view.findViewById(R.id.play);
            delete=view.findViewById(R.id.delete);
            share=view.findViewById(R.id.share);
            content_view = view.findViewById(R.id.fl_creation_main);
            ic_set_as=view.findViewById(R.id.ic_set_as);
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
        // The item layout is shared with videos, so image rows hide the play overlay.
        holder.play.setVisibility(View.GONE);
        Glide.with(context) .load(allimage.get(position)).into(holder.imageView);

        // Each listener captures the position it was bound with. The full refresh in deleteFile
        // rebinds every row, which renews these captured positions after an entry is removed.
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
                shareImage(fileName, allimage.get(position));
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
    public void shareImage(String fileName, final String filePath) {

        // The scan-completion listener receives the content URI the scanner assigned, and that URI
        // becomes the stream extra. The text extra joins the app name with a store page link built
        // from the package name.
        MediaScannerConnection.scanFile(context, new String[]{
                        filePath},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @SuppressLint("WrongConstant")
                    public void onScanCompleted(String path, Uri uri) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Asks that the chosen share activity be cleared from the task when the
                        // task is reset from the launcher.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        context.startActivity(Intent.createChooser(shareIntent, "Share Video"));

                    }
                });
    }


    public void deleteFile(String path, final int position) {
        File file = new File(path);
        // The list entry is removed only when the delete succeeds. If the file is missing or
        // cannot be deleted, the list stays as it is and the dialog still closes.
        if (file.exists()) {
            if (file.delete()) {
                allimage.remove(position);
                // A full refresh rebinds every row, e.g. deleting position 1 of 3 moves the old
                // position 2 to position 1, and its listeners now capture 1.
                notifyDataSetChanged();
                // When the last creation is gone, the album fragment's static empty-state view is
                // shown.
                if (allimage.size() == 0) {
                    AlbumFragment.noimage.setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.dismiss();
    }


    public void showdeletedialog(final int position)
    {
        // Built on the static activity reference from S_MyCreationActivity rather than on the
        // adapter's context. It cannot be cancelled, so only the yes or no button closes it.
        dialog = new Dialog(S_MyCreationActivity.activity);
        dialog.setContentView(R.layout.deletealert);
        // A transparent window background lets the deletealert layout's own background show in
        // place of the default dialog frame.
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
                // Looks up the path when yes is tapped, using the position captured when the
                // dialog was opened.
                deleteFile(allimage.get(position),position);
            }
        });

        dialog.show();
    }


}
