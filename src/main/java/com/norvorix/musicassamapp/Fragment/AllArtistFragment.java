/*
 * Shows the artist list held by the hosting HomeNavActivity as a three-column vertical staggered
 * grid, built fresh each time the view is created.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvorix.musicassamapp.Adapter.AllArtistAdapter;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Artist;

import java.util.ArrayList;

public class AllArtistFragment extends Fragment {
    RecyclerView moreArtistRecyclerView;
    ArrayList<Artist> artistList;

    public AllArtistFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_artist, container, false);
        // The host activity supplies the list, so this fragment only works inside a
        // HomeNavActivity; any other host makes the cast throw ClassCastException before anything
        // is shown.
        artistList = ((HomeNavActivity)getContext()).getArtistList();
        moreArtistRecyclerView = view.findViewById(R.id.moreArtistRecyclerView);
        // Three spans laid out vertically, so items fill three columns and each column can grow to
        // a different height.
        moreArtistRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        moreArtistRecyclerView.setAdapter(new AllArtistAdapter(getContext(),artistList));
        return view;

    }
}
