/*
 * Lists the songs it is given in unit_sm_song rows, binding cover, name and description from each
 * musicStar. Each row's options icon, download icon and body tap are forwarded to the hosting
 * HomeNavActivity, along with either the song or the list and its index. For that reason the
 * constructor's context must be that activity.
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

public class DownLoadAdapter extends RecyclerView.Adapter<DownLoadAdapter.viewHolder> {
    Context context;
    ArrayList<musicStar> musicList;
    public DownLoadAdapter(@NonNull Context context, ArrayList<musicStar> musicList){
        this.context=context;
        this.musicList=musicList;
    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sm_song,parent,false));
    }

    /**
     * Each listener captures position at bind time and reads musicList only when clicked, so it
     * acts on whatever entry is at that index at the moment of the click.
     */
    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        //Load Data
        Picasso.get().load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium()).into(holder.song_cover);
        holder.song_name.setText(musicList.get(position).getSong_name());
        holder.song_description.setText(musicList.get(position).getSong_description());
        // The options icon view is passed along with the song so popupAction has the tapped view
        // to work from.
        holder.options_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).popupAction(musicList.get(position),v);
            }
        });
        holder.downLoad_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).download_song(musicList.get(position));
            }
        });
        // Playback gets the full list and this row's index; in a list of five songs, tapping the
        // last row sends index 4.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).playAudio(musicList,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView song_cover,downLoad_song,options_song;
        TextView song_name,song_description;
        /**
         * Caches the five row views so onBindViewHolder can set them without searching the layout
         * on every bind.
         */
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
