/*
 * Feeds a RecyclerView from a list of image URLs. Each row inflates item_wallpaper, and Glide
 * loads that row's URL into its ImageView behind a loading placeholder. A click first calls the
 * owning SecongPage's showInterstitial, then starts WallpaerPagerActivity with the tapped position
 * and the whole list. The SecongPage also serves as the context for inflation, for Glide and for
 * starting the pager.
 */
package com.mivorio.dev375438.app351272;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The grid's thumbnails, one per image URL. A tap counts towards the interstitial and opens the
 * pager on the tapped image with the whole list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final SecongPage secongPage;
    /**
     * Only the reference is kept, so getItemCount and every click read the list as it is at that
     * moment.
     */
    private final ArrayList<String> imgArrylist;

    public RecyclerViewAdapter(SecongPage secongPage, ArrayList<String> imgArrylist) {
        this.secongPage = secongPage;
        this.imgArrylist = imgArrylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(secongPage).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide.with(activity) ties the request to that activity's lifecycle, and the placeholder
        // shows until the image arrives.
        Glide.with(secongPage)
                .load(imgArrylist.get(position))
                .placeholder(R.drawable.loading)
                .into(holder.imgWallpaper);

        // Each bind sets a new listener, replacing the one left by the recycled row. The position
        // is read from the holder at click time, not captured from this bind, because the bound
        // position can be stale after items move.
        holder.imgWallpaper.setOnClickListener(v -> {
            secongPage.showInterstitial();
            Intent intent = new Intent(secongPage, WallpaerPagerActivity.class);
            intent.putExtra("pos", holder.getAdapterPosition());
            intent.putStringArrayListExtra("list", imgArrylist);
            secongPage.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgWallpaper;

        ViewHolder(View itemView) {
            super(itemView);
            imgWallpaper = itemView.findViewById(R.id.imgWallpaper);
        }
    }
}
