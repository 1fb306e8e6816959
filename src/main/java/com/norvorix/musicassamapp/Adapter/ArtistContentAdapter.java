/*
 * Shows one artist's songs as unit_sm_song rows, each with a cover, a title, a description and
 * download and options icons. onBindViewHolder fills a row from the musicStar at its index. It
 * then sets three listeners that all call the hosting HomeNavActivity: the options icon passes the
 * song and the tapped view to popupAction, the download icon passes the song, and a tap on the row
 * starts playback. Because of these casts, the context given to the constructor must be a
 * HomeNavActivity.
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

public class ArtistContentAdapter extends RecyclerView.Adapter<ArtistContentAdapter.viewHolder> {
    Context context;
    ArrayList<musicStar> musicList;
    public ArtistContentAdapter(@NonNull Context context, ArrayList<musicStar> musicList){
        this.context=context;
        this.musicList=musicList;
    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sm_song,parent,false));
    }

    /**
     * The cover URL is the app domain with the song's relative medium-cover path appended, and
     * Picasso loads it asynchronously into the row's image.
     */
    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        //Songs Information
        Picasso.get().load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium()).into(holder.song_cover);
        holder.song_name.setText(musicList.get(position).getSong_name());
        holder.song_description.setText(musicList.get(position).getSong_description());
        //song popup click Action
        holder.options_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).popupAction(musicList.get(position),v);
            }
        });
        //song_Download
        holder.downLoad_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).download_song(musicList.get(position));
            }
        });
        //song_player action
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The whole list goes along with the tapped index, so playAudio gets every song here
            // and knows where to start; tapping the first row sends index 0.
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
