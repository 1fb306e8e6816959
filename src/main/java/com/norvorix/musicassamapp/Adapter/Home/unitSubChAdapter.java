/*
 * Binds musicStar songs into unit_control rows showing a Picasso cover, the title, and like and
 * download totals formatted by utils. A tap on a row logs the list size and index, then calls
 * playAudio on the hosting HomeNavActivity with this list and that index. The list is the caller's
 * own reference, so the row count always matches its current size.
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

public class unitSubChAdapter extends RecyclerView.Adapter<unitSubChAdapter.viewHolder> {

    /**
     * The click listener casts this to HomeNavActivity, so the adapter only works when created
     * with that activity.
     */
    Context context;
    ArrayList<musicStar> musicList;

    public unitSubChAdapter(@NonNull Context context, ArrayList<musicStar> musicList) {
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
        // Picasso fetches APP_DOMAIN plus the song's cover_thumb path and shows
        // R.mipmap.ic_picture until the image arrives.
        Picasso.get().load(appUrl.APP_DOMAIN + musicList.get(position).getCover_thumb()).placeholder(R.mipmap.ic_picture).into(holder.cover_image);
        // Likes and downloads are each formatted with utils.getFormatedStringFromNumber and joined
        // as "<likes> likes   <downloads> Downloads".
        holder.song_data.setText(utils.getFormatedStringFromNumber(musicList.get(position).getLikes()) + " likes   " + utils.getFormatedStringFromNumber(musicList.get(position).getDownloads()) + " Downloads");
        holder.song_title_text.setText(musicList.get(position).getSong_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap writes the list size and index to the error log before starting
                // playback at the index bound for this row.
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
