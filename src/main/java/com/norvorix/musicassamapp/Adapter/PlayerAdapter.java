/*
 * Shows a list of songs with cover art and per-song buttons for playing, liking, adding to a
 * playlist, downloading and sharing. Like state and channel data load through the owning
 * PlayerFragment. Play, playlist, download and share go to the HomeNavActivity passed as context.
 */
package com.norvorix.musicassamapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.Interface.CustomClickListner;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.viewHolder>{

        Context context;
        ArrayList<musicStar> musicList;
        /**
         * Fragment that runs like toggling and channel lookup and updates the bottom view after
         * playback starts.
         */
        PlayerFragment fragment;
    public PlayerAdapter(@NonNull Context context, ArrayList<musicStar> musicList, PlayerFragment fragment) {
        this.context=context;
        this.musicList=musicList;
        this.fragment=fragment;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_palyer_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {

        // The cover path is relative, so it is added to APP_DOMAIN. ic_picture shows while the
        // image loads.
        Picasso.get().load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium()).placeholder(R.mipmap.ic_picture).into(holder.song_cover);
        // Called on every bind, so each time a row is recycled and scrolled back into view the
        // fragment fetches again for the song now shown in it.
        fragment.get_channel_and_like_data(musicList.get(position).getSong_id(), musicList.get(position).getChannel_id(),holder.like);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).playAudio(musicList,position);
                fragment.populate_bottom_visible_view(position);
            }
        });

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the like ImageView so the fragment can change that row's icon when the
                // toggle finishes.
                fragment.toogle_like(musicList.get(position).getSong_id(),holder.like);
            }
        });

        holder.play_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).addToPlayList(musicList.get(position));
            }
        });

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ((HomeNavActivity)context).download_song(musicList.get(position));
            }
        });

        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).share_song(musicList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView song_cover, download, play_list,  like, options;
        CustomClickListner listner_;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            song_cover=itemView.findViewById(R.id.song_cover);
            like=itemView.findViewById(R.id.like);
            download=itemView.findViewById(R.id.download);
            play_list=itemView.findViewById(R.id.play_list);
            options=itemView.findViewById(R.id.options);
        }
    }
}
