/*
 * Fills rows from a list of musicStar songs. Each row shows a cover loaded by Picasso, the song
 * title, and a line of formatted like and download counts. A tap logs the list size and the index,
 * then asks the host HomeNavActivity to play the whole list from that index. The adapter holds the
 * caller's list by reference, so getItemCount follows that list's current size.
 */
package com.norvorix.musicassamapp.Adapter.Home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class unitPrefAdapter extends RecyclerView.Adapter<unitPrefAdapter.viewHolder> {

    /**
     * Must be a HomeNavActivity, because the click handler casts it to that type to start
     * playback.
     */
    Context context;
    ArrayList<musicStar> musicList;

    public unitPrefAdapter(@NonNull Context context, ArrayList<musicStar> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_control, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // The image URL is APP_DOMAIN with the song's relative cover_thumb path appended, and the
        // placeholder is shown while Picasso loads it.
        Picasso.get().load(appUrl.APP_DOMAIN + musicList.get(position).getCover_thumb()).placeholder(R.mipmap.ic_picture).into(holder.cover_image);
        // Both counts pass through utils.getFormatedStringFromNumber, and the result reads
        // "<likes> likes   <downloads> Downloads" with three spaces between the parts.
        holder.song_data.setText(utils.getFormatedStringFromNumber(musicList.get(position).getLikes()) + " likes   " + utils.getFormatedStringFromNumber(musicList.get(position).getDownloads()) + " Downloads");
        holder.song_title_text.setText(musicList.get(position).getSong_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs at error level on every tap, then plays from the position captured at bind
                // time, passing the full list so the player can move on to the neighbouring songs.
                Log.e("onClick: ",musicList.size()+" "+ position);
                ((HomeNavActivity) context).playAudio(musicList, position);

            }
        });
    }


    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView cover_image;
        TextView song_title_text, song_data;

        public viewHolder(@NonNull View view) {
            super(view);
            cover_image = view.findViewById(R.id.cover_image);
            song_title_text = view.findViewById(R.id.song_title_text);
            song_data = view.findViewById(R.id.song_data);
        }
    }


}
