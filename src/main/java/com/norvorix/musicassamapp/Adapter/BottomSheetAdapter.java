/*
 * Lists songs for a PlayerFragment using the shared unit_sm_song row. Binding works as in the
 * other song adapters: cover, name and description come from the musicStar at the index, and the
 * options, download and row-tap actions go to the hosting HomeNavActivity. A row tap also passes
 * the chosen index to the PlayerFragment given to the constructor, so both the activity cast and
 * that fragment are required.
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
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.viewHolder> {
    Context context;
    ArrayList<musicStar> musicList;
    /**
     * This fragment is called with populate_bottom_visible_view and the tapped index after
     * playback has been requested.
     */
    PlayerFragment fragment;
    public BottomSheetAdapter(@NonNull Context context, ArrayList<musicStar> musicList,PlayerFragment fragment){
        this.context=context;
        this.musicList=musicList;
        this.fragment=fragment;
    }
    @NonNull
    @Override
    public BottomSheetAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BottomSheetAdapter.viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sm_song,parent,false));
    }

    /**
     * Each listener captures position at bind time, so it acts on the song this row showed when it
     * was last bound.
     */
    @Override
    public void onBindViewHolder(@NonNull BottomSheetAdapter.viewHolder holder, final int position) {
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
            // Playback is requested first and the fragment's bottom view is refreshed second, both
            // with the same index; tapping row 4 calls playAudio(musicList, 4) and then
            // populate_bottom_visible_view(4).
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).playAudio(musicList,position);
                fragment.populate_bottom_visible_view(position);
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
