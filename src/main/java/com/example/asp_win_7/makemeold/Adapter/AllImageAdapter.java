/*
 * Shows a list of image paths in a RecyclerView, one item per path, loading each into the item's
 * image view with Glide. onCreateViewHolder inflates the item layout and looks up its image view
 * once per holder. onBindViewHolder then only starts the load for the current position.
 */
package com.example.asp_win_7.makemeold.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllImageAdapter extends  RecyclerView.Adapter<AllImageAdapter.Holder>

{
    Context context;
    ArrayList<String> allimage=new ArrayList<>();
    private LayoutInflater inflater;
    public AllImageAdapter(Context mContext,ArrayList<String> allimage)
    {
        context=mContext;
        this.allimage=allimage;
        inflater = LayoutInflater.from(mContext);

    }
    @Override
    public int getItemCount() {
        return allimage.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, int position)
    {

// Glide replaces any earlier request on the same view, so a recycled holder does not keep showing
// the previous item's image.
Glide.with(context) .load(allimage.get(position)).into(holder.imageView);


    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.allimage_list_item, viewGroup,false);

        return new Holder(v);
    }
    public class Holder extends RecyclerView.ViewHolder
    {
        /**
         * The view with this id in the item layout must be a CustomImageView, or the assignment in
         * the constructor fails with a cast error.
         */
        CustomImageView imageView;
        public Holder(View view)
        {
            super(view);
            imageView=view.findViewById(R.id.imageView2);
        }
    }
}
