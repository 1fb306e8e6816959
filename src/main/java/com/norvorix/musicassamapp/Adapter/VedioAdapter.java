/*
 * Shows a feed of Video items with cover, channel logo, channel name, title, duration, like count
 * and upload time, and inserts an AdMob banner into some rows. Clicks are not handled here: each
 * viewHolder forwards the tapped view and its adapter position to the CustomClickListner given to
 * the constructor.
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
import com.norvorix.musicassamapp.Interface.CustomClickListner;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Video;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VedioAdapter extends RecyclerView.Adapter<VedioAdapter.viewHolder> {

    ArrayList<Video> videoList;
    Context context;
    CustomClickListner listner;
    public VedioAdapter(@NonNull Context context,CustomClickListner listner, ArrayList<Video> videoList) {
        this.listner = listner;
        this.context = context;
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public VedioAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_video,parent,false);
        viewHolder viewHolder = new viewHolder(view,listner);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VedioAdapter.viewHolder holder, int position) {

        // Both the cover and the channel image are relative paths, prefixed with APP_DOMAIN before
        // Picasso loads them.
        Picasso.get().load(appUrl.APP_DOMAIN+videoList.get(position).getCover_medium()).placeholder(R.mipmap.ic_picture).into(holder.unit_video_cover);
        Picasso.get().load(appUrl.APP_DOMAIN+videoList.get(position).getChannel_img()).placeholder(R.mipmap.ic_picture).into(holder.channel_logo);

        holder.channel_name.setText(videoList.get(position).getChannel_name());
        holder.video_title.setText(videoList.get(position).getSong_description());
        holder.length_of_video.setText(videoList.get(position).getVideo_duration());
        // The views field actually shows the like count.
        holder.video_views.setText(videoList.get(position).getLikes()+" likes");
        holder.upload_time.setText(videoList.get(position).getCreated_at());

        // Positions 0, 3, 6 and so on show and load a banner. The else branch is needed because
        // holders are recycled: without it, a row could keep an ad view left visible by an earlier
        // binding.
        if(position%3 == 0){
            holder.adView.setVisibility(View.VISIBLE);
            //admob ads here
            AdRequest ad_request = new AdRequest.Builder().build();
            holder.adView.loadAd(ad_request);
        }else {
            holder.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The holder is its own click listener and registers once in its constructor, not on every
     * bind.
     */
    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView unit_video_cover;
        CircleImageView channel_logo;
        TextView video_title, channel_name, video_views, upload_time, length_of_video;
        CustomClickListner listner;
        AdView adView;

        public viewHolder(@NonNull View itemView, CustomClickListner listner) {
            super(itemView);
            this.listner = listner;
            itemView.setOnClickListener(this);
            unit_video_cover = itemView.findViewById(R.id.unit_video_cover);
            channel_logo = itemView.findViewById(R.id.channel_logo);
            adView = itemView.findViewById(R.id.adView);
            video_title = itemView.findViewById(R.id.video_title);
            channel_name = itemView.findViewById(R.id.channel_name);
            video_views = itemView.findViewById(R.id.video_views);
            upload_time = itemView.findViewById(R.id.upload_time);
            length_of_video = itemView.findViewById(R.id.length_of_video);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reads the position at click time, so it stays correct after items
            // move. It can be RecyclerView.NO_POSITION (-1) while the item is removed or layout is
            // pending, and that value is passed straight to the listener.
            listner.OnCustomClick(v,getAdapterPosition());
        }
    }
}
