/*
 * Lists preference rows, each with a title and a nested horizontal RecyclerView of that
 * preference's music built by unitPrefAdapter. Even positions also show a banner ad and load a
 * fresh one; odd positions hide the ad view.
 */
package com.norvorix.musicassamapp.Adapter.Home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.PrefLanData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PrefAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<PrefLanData> pref_lan_list;


    public PrefAdapter(@NonNull Context context, ArrayList<PrefLanData> pref_lan_list) {
        this.context = context;
        this.pref_lan_list = pref_lan_list;
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses one layout and the cast in onBindViewHolder
        // always receives a viewHolder.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_control_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        viewHolder mViewHolder = (viewHolder) holder;
        mViewHolder.pref_name.setText(pref_lan_list.get(position).getPref_name());

        // A new layout manager and a new unitPrefAdapter are made on every bind, so a recycled
        // holder's inner list is replaced wholly with this row's music.
        mViewHolder.control_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mViewHolder.control_recyclerview.setAdapter(new unitPrefAdapter(context, pref_lan_list.get(position).getMusicList()));
        // Example: rows 0, 2 and 4 carry an ad, so a list of five shows three. Each bind of an
        // even row issues a new AdRequest.
        if (position %2 == 0){
            mViewHolder.adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mViewHolder.adView.loadAd(adRequest);
        }else {
            mViewHolder.adView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return pref_lan_list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        RecyclerView control_recyclerview;
        AdView adView;
        TextView pref_name;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            control_recyclerview = itemView.findViewById(R.id.control_recyclerview);
            adView = itemView.findViewById(R.id.adView);
            // In parent_control_layout the preference title view has the id channel_name.
            pref_name = itemView.findViewById(R.id.channel_name);
        }
    }
}
