/*
 * Shows one card per Artist in a RecyclerView, using the unit_home_artists layout for each card.
 * onCreateViewHolder inflates a card, and viewHolder looks up its image and two text views once.
 * onBindViewHolder then fills those views from the Artist at that index and sets a tap that hands
 * the artist to the hosting HomeNavActivity. The list is held by reference, so getItemCount
 * reports whatever size artistList has when it is asked.
 */
package com.norvorix.musicassamapp.Adapter;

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

public class AllArtistAdapter extends RecyclerView.Adapter<AllArtistAdapter.viewHolder> {
    ArrayList<Artist> artistList;
    Context context;

    /**
     * context must be a HomeNavActivity, because the row click listener casts it to call
     * restore_artist_data_fragment.
     */
    public AllArtistAdapter(@NonNull Context context, ArrayList<Artist> artistList){
        this.context=context;
        this.artistList=artistList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_home_artists,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
    //set Artist Information
        Picasso.get().load(appUrl.APP_DOMAIN+artistList.get(position).getArtist_img()).placeholder(R.mipmap.ic_picture).into(holder.cover_songs);
        // The count is joined with a fixed suffix, so a song count of 12 is shown as "12 Songs".
        holder.song_count.setText(artistList.get(position).getSong_count()+" Songs");
        holder.artist_name.setText(artistList.get(position).getArtist_name());
        //click event for artist
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).restore_artist_data_fragment(artistList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return artistList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView cover_songs;
        TextView song_count,artist_name;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            cover_songs=itemView.findViewById(R.id.cover_songs);
            artist_name=itemView.findViewById(R.id.artist_name);
            song_count=itemView.findViewById(R.id.song_count);
        }
    }
}
