/*
 * Gives SongListFragment the downloads script, the signed-in user's id posted as user_id, its
 * empty text and DownLoadAdapter.
 */
package com.norvorix.musicassamapp.Fragment;

import android.support.v7.widget.RecyclerView;

import com.norvorix.musicassamapp.Adapter.DownLoadAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;

/**
 * The songs the user has downloaded, as the server recorded them.
 */
public class DownloadFragment extends SongListFragment {

    @Override
    protected String[] request() {
        // The host must be HomeNavActivity with a user set; otherwise the cast or getUser_id
        // fails.
        return new String[]{appUrl.GET_DOWNLOAD_DATA, "user_id", ((HomeNavActivity) getContext()).getUser_2().getUser_id()};
    }

    @Override
    protected String emptyText() {
        return "No downloads yet";
    }

    @Override
    protected RecyclerView.Adapter adapter(ArrayList<musicStar> musicList) {
        return new DownLoadAdapter(getContext(), musicList);
    }
}
