/*
 * Lists songs with their name and description and forwards taps to HomeNavActivity: the options
 * icon opens a popup for the song, the download icon downloads it, and tapping the row plays from
 * that position in the list. It shares its row layout and click wiring with LikedAdapter but loads
 * no cover image. The context must be a HomeNavActivity for the click casts to succeed.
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

import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;

public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.viewHolder> {
    ArrayList<musicStar>musicList;
    Context context;
    public LocalAdapter(@NonNull Context context,ArrayList<musicStar>musicList) {
        this.musicList=musicList;
        this.context=context;
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout serves every row, so viewType is not used.
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sm_song, parent,false));
    }

    /**
     * song_cover is never set here, so it shows only what the layout itself supplies. Listeners
     * capture the bind-time position and are replaced whenever the row is rebound.
     */
    @Override
    public void onBindViewHolder(@NonNull final LocalAdapter.viewHolder holder, final int position) {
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
        // One row per song. An empty list shows nothing, and a null list throws.
        return musicList.size();
    }

    /**
     * Holder caching the views of unit_sm_song, including song_cover, which this adapter looks up
     * but never fills.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView song_cover,downLoad_song,options_song;
        TextView song_name,song_description;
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
