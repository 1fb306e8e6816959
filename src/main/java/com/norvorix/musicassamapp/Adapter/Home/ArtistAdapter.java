/*
 * Shows each Artist as a card with an image, a name and a song count. A tap asks HomeNavActivity
 * to open the artist screen for that Artist.
 */
package com.norvorix.musicassamapp.Adapter.Home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Artist;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.viewHolder> {
    Context context;
    ArrayList<Artist> getArtistDataList;

    public ArtistAdapter(@NonNull Context context, ArrayList<Artist> getArtistDataList) {
        this.context = context;
        this.getArtistDataList = getArtistDataList;
    }

    @NonNull
    @Override
    public ArtistAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_home_artists, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistAdapter.viewHolder holder, final int position) {

        // Artist image paths are relative to APP_DOMAIN. Picasso shows ic_picture until the load
        // ends, and a rebind of a recycled holder replaces the earlier row's pending load.
        Picasso.get().load(appUrl.APP_DOMAIN + getArtistDataList.get(position).getArtist_img()).placeholder(R.mipmap.ic_picture).into(holder.cover_songs);
        holder.artist_name.setText(getArtistDataList.get(position).getArtist_name());
        // The count is appended as given, so 12 reads "12 Songs" and 1 reads "1 Songs".
        holder.song_count.setText(getArtistDataList.get(position).getSong_count() + " Songs");

        // The whole Artist at the bound position is passed on. The context must be a
        // HomeNavActivity or the cast fails on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity) context).restore_artist_data_fragment(getArtistDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return getArtistDataList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView cover_songs;
        TextView artist_name, song_count;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            cover_songs = itemView.findViewById(R.id.cover_songs);
            artist_name = itemView.findViewById(R.id.artist_name);
            song_count = itemView.findViewById(R.id.song_count);
        }
    }
}
