/*
 * Renders ChannelData entries as channel cards with a cover, logo, name, formatted subscriber
 * count, verified tag and uploaded-song count. A tap hands the channel to HomeNavActivity and then
 * restores the channel content fragment, in that order. This means the channel is already set when
 * the fragment comes back.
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
import com.norvorix.musicassamapp.models.ChannelData;
import com.norvorix.musicassamapp.utility.utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.viewHolder> {
    Context context;
    ArrayList<ChannelData> channel_dataList;

    public ChannelAdapter(@NonNull Context context, ArrayList<ChannelData> channel_dataList) {
        this.context = context;
        this.channel_dataList = channel_dataList;
    }

    @NonNull
    @Override
    public ChannelAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_home_channels, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelAdapter.viewHolder holder, final int position) {

        Picasso.get().load(appUrl.APP_DOMAIN+channel_dataList.get(position).getChannel_cover()).placeholder(R.mipmap.ic_picture).into(holder.channel_cover);
        // The logo falls back to the app's own logo drawable instead of the generic picture
        // placeholder used for covers.
        Picasso.get().load(appUrl.APP_DOMAIN+channel_dataList.get(position).getLogo_img()).placeholder(R.drawable.app_main_logo).into(holder.channel_logo);

        // Logs the raw logo path at error level on every bind, including each rebind while
        // scrolling.
        Log.e("onBindViewHolder: ", channel_dataList.get(position).getLogo_img() );

        holder.Channel_name.setText(channel_dataList.get(position).getChannel_name());
        // The raw subscriber count goes through utils.getFormatedStringFromNumber before "
        // Subscribers" is appended.
        holder.subscriber_count.setText(utils.getFormatedStringFromNumber(channel_dataList.get(position).getSubscriber_count()) +" Subscribers");
        // Only "0" hides the tag and only "1" shows it. INVISIBLE keeps the tag's space so the
        // card does not shift. Any other value leaves the recycled holder's earlier visibility.
        if (channel_dataList.get(position).getIs_verified().equals("0")){
            holder.music_assam_verified.setVisibility(View.INVISIBLE);

        }else if (channel_dataList.get(position).getIs_verified().equals("1")){
            holder.music_assam_verified.setVisibility(View.VISIBLE);
        }
        holder.songs_posted.setText(channel_dataList.get(position).getSongs_uploaded() + " songs posted");

        // setChannelData must run before restore_channel_content_fragment, so the restored
        // fragment sees this row's channel rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)context).setChannelData(channel_dataList.get(position));
                ((HomeNavActivity)context).restore_channel_content_fragment();

            }
        });

    }

    @Override
    public int getItemCount() {
        return channel_dataList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        /**
         * The verified tag whose visibility follows the is_verified flag.
         */
        TextView music_assam_verified;
        ImageView channel_cover;
        CircleImageView channel_logo;
        TextView Channel_name,subscriber_count,songs_posted;

            public viewHolder(@NonNull View itemView) {
               super(itemView);
                music_assam_verified=itemView.findViewById( R.id.music_assam_verified );
                channel_cover=itemView.findViewById( R.id.channel_cover );
                channel_logo=itemView.findViewById( R.id.channel_logo );
                Channel_name=itemView.findViewById( R.id.Channel_name );
                subscriber_count=itemView.findViewById( R.id.subscriber_count );
                songs_posted=itemView.findViewById( R.id.songs_posted );

        }
    }
}
