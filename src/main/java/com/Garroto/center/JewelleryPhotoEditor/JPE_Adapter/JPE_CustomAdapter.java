/*
 * Binds a list of drawable resource ids to RecyclerView items: each item view is inflated, cast to
 * ImageView and given the id at its position. The list is held, not copied, so the adapter's count
 * and images follow whatever the caller does to it.
 */
package com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Garroto.center.JewelleryPhotoEditor.R;

import java.util.ArrayList;

/**
 * Shows each drawable of a jewellery list as an image item. The five category adapters are this
 * one under their own names.
 */
public class JPE_CustomAdapter extends RecyclerView.Adapter<JPE_CustomAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Integer> images;

    public JPE_CustomAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must itself be an ImageView or the cast throws; attachToRoot
        // is false because RecyclerView adds item views itself.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.jpe_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Resource ids are set directly, so each bind decodes the drawable again.
        holder.image.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view itself, held so binding needs no view lookup.
         */
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
