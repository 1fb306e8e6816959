/*
 * Reads the saved playlists from the local SQLite store through DBManager and shows them in a
 * single vertical list, loading once each time the view is created.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvorix.musicassamapp.Adapter.AllPlayListAdapter;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.playlist;
import com.norvorix.musicassamapp.sqlite.DBManager;

import java.util.ArrayList;

public class AllPlayListFragment extends Fragment {
    ArrayList<playlist> playList;
    RecyclerView all_play_lsit_view;
    public AllPlayListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_play_list, container, false);
        // The database is opened only for this one read and closed before the adapter is built.
        // Playlists saved later do not appear until the view is created again.
        DBManager dbManager = new DBManager(getContext()).open();
        playList = dbManager.getPlayLists();
        dbManager.close();
        all_play_lsit_view = view.findViewById(R.id.all_play_lsit_view);
        all_play_lsit_view.setLayoutManager(new LinearLayoutManager(getContext()));
        all_play_lsit_view.setAdapter(new AllPlayListAdapter(getContext(),playList));
        return view;
    }
}
