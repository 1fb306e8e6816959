/*
 * A menu screen. Five views each call a different navigation method on the hosting
 * HomeNavActivity: downloads, local music, playlists, liked songs and channel search. A banner ad
 * is also requested every time the view is created.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FavouriteFragment extends Fragment {
    ImageView local_music,like_song,play_list_button,download_view;
    LinearLayout channel_search;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view  =  inflater.inflate(R.layout.fragment_favourite, container, false);

        local_music = view.findViewById(R.id.local_music);
        like_song = view.findViewById(R.id.like_song);
        play_list_button = view.findViewById(R.id.play_list_button);
        download_view = view.findViewById(R.id.download_view);
        channel_search = view.findViewById(R.id.channel_search);

        AdView adView = view.findViewById(R.id.adView);
        // The ad request is built with default settings and loaded again on each view creation.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // This runs after the findViewById calls because it attaches listeners to those fields.
        init_views();


        return  view;
    }
    private void init_views() {
        // Every listener casts getContext() to HomeNavActivity, so this fragment must be hosted by
        // that activity. The activity's method decides which screen appears.
        download_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).restore_download_fragment();
            }
        });
        local_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).showLocalMusicFragment();
            }
        });
        play_list_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).restore_allPlayList_fragment();
            }
        });
        like_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).restore_allLikedSongs_fragment();
            }
        });
        // Channel search is a LinearLayout row rather than an ImageView, but it is wired the same
        // way.
        channel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).restore_channel_search_fragment();
            }
        });


    }


}
