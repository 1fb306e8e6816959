/*
 * Shows trending songs as cards with a Picasso-loaded cover, the song name and a like count, and
 * passes a tapped card to the host activity for playback. The adapter keeps the list reference it
 * was given. That list's size sets the item count, and a tap hands the same list and the tapped
 * index to HomeNavActivity.playAudio.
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
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TrandingAdapter extends RecyclerView.Adapter<TrandingAdapter.viewHolder> {

    /**
     * Used only in the click listener, where it is cast to HomeNavActivity, so any other Context
     * type throws ClassCastException on the first tap.
     */
    Context context;
    ArrayList<musicStar> getTrendingSongList;

    public TrandingAdapter(@NonNull Context context, ArrayList<musicStar> getTrendingSongList) {
        this.context = context;
        this.getTrendingSongList = getTrendingSongList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_home_trending,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // The cover address is APP_DOMAIN followed by the thumb path, so a thumb of covers/a.jpg
        // loads APP_DOMAIN plus covers/a.jpg, with the placeholder shown until it arrives.
        Picasso.get().load(appUrl.APP_DOMAIN+getTrendingSongList.get(position).getCover_thumb()).placeholder(R.mipmap.ic_picture).into(holder.song_cover);
        holder.title_song.setText(getTrendingSongList.get(position).getSong_name());
        // The like count is appended unformatted, so 1500 reads as "1500 likes".
        holder.text_like_trending.setText(getTrendingSongList.get(position).getLikes()+" likes");
        // The listener captures the position from this bind, so playback starts at the index this
        // row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)context).playAudio(getTrendingSongList,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getTrendingSongList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView song_cover;
        TextView title_song,text_like_trending;

        public viewHolder(@NonNull View view) {
            super(view);
            song_cover =view.findViewById(R.id.song_cover);
            title_song =view.findViewById(R.id.title_song);
            text_like_trending =view.findViewById(R.id.text_like_trending);
        }
    }
}
