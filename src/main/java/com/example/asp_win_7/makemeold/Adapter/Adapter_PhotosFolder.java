/*
 * Lists image folders in a ListView-style adapter. Each row shows the folder's name, the number of
 * image paths it holds, and its first image as a thumbnail loaded with Glide. The list given to
 * the constructor is the same object that getCount and getView read, so changes to it appear once
 * the adapter is notified. Rows reuse their inflated child views through a ViewHolder stored in
 * the row view's tag.
 */
package com.example.asp_win_7.makemeold.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.asp_win_7.makemeold.model.Model_images;

import java.io.File;
import java.util.ArrayList;

public class Adapter_PhotosFolder extends ArrayAdapter<Model_images>
{
    /**
     * Row data. The constructor always replaces this initial empty list with the caller's list.
     */
    ArrayList<Model_images> al_menu=new ArrayList<>();
    Context context;
    LayoutInflater inflter;
    /**
     * Holder of the row being bound. It is reassigned on every getView call, so it only has
     * meaning inside that call.
     */
    ViewHolder viewHolder;

    public Adapter_PhotosFolder(Context applicationContext, ArrayList<Model_images> al_menu) {
        super(applicationContext, R.layout.adapter_photosfolder,al_menu);
        this.al_menu = al_menu;
        context = applicationContext;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE",""+al_menu.size());
        return al_menu.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when rows are inserted or removed.
        return position;
    }

    // Every row is treated as its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private static class ViewHolder{
        TextView tv_foldern,tv_foldersize;
        ImageView iv_image;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views are looked up once and cached in the tag. A recycled row takes them back from the
        // tag instead.
        if(view==null)
        {
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(getContext()).inflate(R.layout.adapter_photosfolder,viewGroup,false);
            viewHolder.tv_foldern=view.findViewById(R.id.tv_folder);
            viewHolder.tv_foldersize=view.findViewById(R.id.tv_folder2);
            viewHolder.iv_image=view.findViewById(R.id.iv_image);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)view.getTag();
        }
        viewHolder.tv_foldern.setText(al_menu.get(position).getStr_folder());
        // Shows the count of image paths, e.g. "12" for a folder with 12 paths. Concatenating with
        // an empty string turns the int into text, so setText does not treat it as a string
        // resource id.
        viewHolder.tv_foldersize.setText(""+al_menu.get(position).getAl_imagepath().size());

        // Clips the thumbnail to the view's outline. The call needs API 21; older devices show
        // the thumbnail unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.iv_image.setClipToOutline(true);
        }

        // The first image of the folder is shown as its thumbnail.
        Glide.with(context).load(Uri.fromFile(new File(al_menu.get(position).getAl_imagepath().get(0)))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .into(viewHolder.iv_image);

        return view;
    }

    @Override
    public int getViewTypeCount() {

        // Must cover every value getItemViewType returns. Positions run from 0 to size-1, so size
        // types are needed. An empty list still reports 1, because the adapter must declare at
        // least one view type.
        if(al_menu.size()>0)

        {
            return al_menu.size();
        }else
        {
            return 1;
        }

    }
}
