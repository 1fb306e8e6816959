/*
 * Shows a list of songs as rows with a cover image, name and description. Taps on a row become
 * calls on HomeNavActivity: the options icon opens a popup for that song, the download icon starts
 * its download, and tapping the row itself plays from that position. The context passed in must be
 * a HomeNavActivity, or every click handler fails its cast with ClassCastException.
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
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LikedAdapter extends RecyclerView.Adapter<LikedAdapter.viewHolder> {

    Context context;
    ArrayList<musicStar> musicList;
    public LikedAdapter(@NonNull Context context,ArrayList<musicStar> musicList) {
        this.context=context;
        this.musicList=musicList;
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sm_song,parent,false));
    }

    /**
     * The cover path from the model is appended to APP_DOMAIN to form the image URL Picasso loads.
     * The listeners capture the position at bind time and are replaced on each bind, so a recycled
     * row always acts on the song it currently shows.
     */
    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder,final int position) {
        //set cover images
        Picasso.get()
                .load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium())
                .into(holder.song_cover);
        holder.song_name.setText(musicList.get(position).getSong_name());
        holder.song_description.setText(musicList.get(position).getSong_description());
        //popup menu options
        holder.options_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)context).popupAction(musicList.get(position),view);
            }
        });
        //download song
        holder.downLoad_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)context).download_song(musicList.get(position));
            }
        });
        //onItemClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)context).playAudio(musicList,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per song. An empty list shows no rows, and a null list throws here.
        return musicList.size();
    }

    /**
     * Holder caching the five views of unit_sm_song so binding avoids repeated findViewById
     * lookups.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView options_song,downLoad_song,song_cover;
        TextView song_description,song_name;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            song_cover=itemView.findViewById(R.id.song_cover);
            song_name=itemView.findViewById(R.id.song_name);
            song_description=itemView.findViewById(R.id.song_description);
            downLoad_song=itemView.findViewById(R.id.downLoad_song);
            options_song=itemView.findViewById(R.id.options_song);
        }
    }
}
