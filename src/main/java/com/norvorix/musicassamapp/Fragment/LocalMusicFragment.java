/*
 * Lists the songs that the hosting HomeNavActivity's loadAudio() returns, through a LocalAdapter
 * in a vertical RecyclerView, with no network access.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvorix.musicassamapp.Adapter.LocalAdapter;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;

public class LocalMusicFragment extends Fragment {

    RecyclerView local_recyclerView;

    public LocalMusicFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_local_music, container, false);
        local_recyclerView = view.findViewById(R.id.local_recyclerView);
        // The host must be HomeNavActivity. The list is loaded again on every view creation, so it
        // reflects the songs loadAudio finds at that moment.
        ArrayList<musicStar> audioList = ((HomeNavActivity) getContext()).loadAudio();
        local_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        local_recyclerView.setAdapter(new LocalAdapter(getContext(), audioList));



        return view;

    }


}
