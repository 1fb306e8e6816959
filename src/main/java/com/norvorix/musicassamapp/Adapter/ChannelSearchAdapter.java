/*
 * Shows channel search results as rows from unit_search_channel. Each row shows a cover, a name, a
 * subscriber count and an uploaded-song count taken from a ChannelData. Tapping a row gives that
 * channel to the hosting HomeNavActivity and then asks it to restore the channel content fragment,
 * so the constructor's context must be that activity.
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
import com.norvorix.musicassamapp.models.ChannelData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.viewHolder> {
    Context context;
    ArrayList<ChannelData> channelList;
    public ChannelSearchAdapter(@NonNull Context context, ArrayList<ChannelData> channelList){
        this.context=context;
        this.channelList=channelList;
    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_search_channel,parent,false));
    }

    /**
     * Fills the row from the channel at index i; the cover URL is the app domain plus the
     * channel's relative cover path, and ic_picture is shown while Picasso loads it.
     */
    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int i) {
        //load ChannelData
        Picasso.get().load(appUrl.APP_DOMAIN+channelList.get(i).getChannel_cover()).placeholder(R.mipmap.ic_picture).into(holder.search_Channel_cover);
        holder.search_channel_name.setText(channelList.get(i).getChannel_name());
        holder.sbscriber_count_search.setText(channelList.get(i).getSubscriber_count());
        holder.search_song.setText(channelList.get(i).getSongs_uploaded());
        // The channel is set on the activity before the fragment is restored, so that second call
        // runs with this row's channel already stored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).setChannelData(channelList.get(i));
                ((HomeNavActivity)context).restore_channel_content_fragment();
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView search_Channel_cover;
        CircleImageView cImageView;
        TextView search_channel_name,search_song,sbscriber_count_search;

        /**
         * Looks up the row's views once per inflated layout, so binding does not search the layout
         * again each time a row scrolls into view.
         */
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            search_Channel_cover=itemView.findViewById(R.id.search_Channel_cover);
            cImageView=itemView.findViewById(R.id.search_logo);
            search_channel_name=itemView.findViewById(R.id.search_channel_name);
            search_song=itemView.findViewById(R.id.search_song);
            sbscriber_count_search=itemView.findViewById(R.id.sbscriber_count_search);

        }
    }
}
