/*
 * Shows song search results. Each row has cover, name, description, an options button and a
 * download button. The options, download and row taps all go to HomeNavActivity, which is why the
 * context must be that activity.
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.viewHolder>{

    Context context;
    ArrayList<musicStar> musicList;

    public SearchAdapter(@NonNull Context context, ArrayList<musicStar> results_) {
        this.context =context;
        this.musicList=results_;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sm_song,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

      // Cover paths are relative to APP_DOMAIN, and unlike PlayerAdapter no placeholder is set.
      Picasso.get().load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium()).into(holder.song_cover);
      holder.song_name.setText(musicList.get(position).getSong_name());
      holder.song_description.setText(musicList.get(position).getSong_description());

      holder.options_song.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((HomeNavActivity)context).popupAction(musicList.get(position),v);
          }
      });
      holder.downLoad_song.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((HomeNavActivity)context) .download_song(musicList.get(position));
          }
      });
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

    public class viewHolder extends RecyclerView.ViewHolder
    {

        TextView song_name, song_description;
        ImageView song_cover, downLoad_song , options_song;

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
