/*
 * Lists Subscribedata channels, one row per channel. Each row shows the name, a formatted
 * subscriber count, a verified tag, a logo and a nested horizontal RecyclerView of the channel's
 * music built by unitSubChAdapter. Even rows also show and load a banner ad, and odd rows hide it.
 */
package com.norvorix.musicassamapp.Adapter.Home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Subscribedata;
import com.norvorix.musicassamapp.utility.utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SubscribedChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Subscribedata> sub_channel_List;

    public SubscribedChannelAdapter(@NonNull Context context, ArrayList<Subscribedata> sub_channel_List) {
        this.context = context;
        this.sub_channel_List = sub_channel_List;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default single view type, so the cast in onBindViewHolder always finds this
        // adapter's viewHolder.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.control_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        viewHolder mViewHolder = (viewHolder) holder;
        mViewHolder.channel_name.setText(sub_channel_List.get(position).getChannel_name());
        // The View_more_channel text view holds the subscriber line, formatted by
        // utils.getFormatedStringFromNumber before " subscribers" is appended.
        mViewHolder.View_more_channel.setText(utils.getFormatedStringFromNumber(sub_channel_List.get(position).getSubscriber_count()) + " subscribers");

        // Example: in a list of four channels, rows 0 and 2 show ads. Visibility is set on every
        // bind, so a recycled odd row never keeps an ad from an even one.
        if (position % 2 == 0) {
            mViewHolder.adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mViewHolder.adView.loadAd(adRequest);
        } else {
            mViewHolder.adView.setVisibility(View.GONE);
        }
        // "0" hides the tag while keeping its space, and "1" shows it. Any other value leaves the
        // recycled holder's previous state.
        if (sub_channel_List.get(position).getIs_verified().equals("0")) {
            mViewHolder.tag_verified.setVisibility(View.INVISIBLE);

        } else if (sub_channel_List.get(position).getIs_verified().equals("1")) {
            mViewHolder.tag_verified.setVisibility(View.VISIBLE);
        }

        // The channel image path is relative to APP_DOMAIN, with the app logo shown until it loads
        // or when it fails.
        Picasso.get().load(appUrl.APP_DOMAIN + sub_channel_List.get(position).getChannel_img()).placeholder(R.drawable.app_main_logo).into(mViewHolder.channel_logo);

        // Each bind builds a fresh horizontal layout manager and a fresh unitSubChAdapter, so the
        // inner list always shows this row's channel music.
        mViewHolder.control_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mViewHolder.control_recyclerview.setAdapter(new unitSubChAdapter(context, sub_channel_List.get(position).getMusicList()));


    }

    @Override
    public int getItemCount() {
        return sub_channel_List.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        /**
         * The nested list that holds the channel's songs and is rebuilt per bind.
         */
        RecyclerView control_recyclerview;
        TextView channel_name, View_more_channel;
        ImageView tag_verified;
        CircleImageView channel_logo;
        AdView adView;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            control_recyclerview = itemView.findViewById(R.id.control_recyclerview);
            channel_name = itemView.findViewById(R.id.channel_name);
            View_more_channel = itemView.findViewById(R.id.View_more_channel);
            tag_verified = itemView.findViewById(R.id.tag_verified);
            channel_logo = itemView.findViewById(R.id.channel_logo);
            adView = itemView.findViewById(R.id.adView);
        }
    }
}
