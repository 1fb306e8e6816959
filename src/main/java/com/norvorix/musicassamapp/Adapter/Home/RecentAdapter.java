/*
 * Shows musicStar songs as tiles with a cover image and a title. A tap passes the whole list and
 * the tapped index to HomeNavActivity.playAudio.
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

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.viewHolder> {
    Context context;
    ArrayList<musicStar> musicList;

    public RecentAdapter(@NonNull Context context, ArrayList<musicStar> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    @NonNull
    @Override

    public RecentAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_home_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecentAdapter.viewHolder holder, final int position) {

        // The medium-size cover path is relative to APP_DOMAIN, and ic_picture shows until it
        // loads.
        Picasso.get().load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium()).placeholder(R.mipmap.ic_picture).into(holder.unit_image);
        holder.song_name.setText(musicList.get(position).getSong_name());

        // The listener captures this bind's position and hands the adapter's own list, not a copy
        // made here, to playAudio.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((HomeNavActivity)context).playAudio(musicList,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count always matches the list passed in at construction, as that list stands at
        // layout time.
        return musicList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView unit_image;
        TextView song_name;

            public viewHolder(@NonNull View itemView) {
               super(itemView);
                unit_image=itemView.findViewById( R.id.unit_image );
                song_name=itemView.findViewById( R.id.song_name );


               }
    }

}
