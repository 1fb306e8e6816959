/*
 * Gives SongListFragment the channel-content script, the owner's channel id posted as channel_id,
 * the empty text and ChannelContentAdapter.
 */
package com.norvorix.musicassamapp.Fragment.Channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.norvorix.musicassamapp.Adapter.ChannelContent.ChannelContentAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Fragment.SongListFragment;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;

import java.util.ArrayList;

/**
 * "My Music" page of the channel: the signed-in owner's songs, fetched each time the view is
 * created and shown through ChannelContentAdapter.
 */
public class ChannelContentFragment extends SongListFragment {

    public ChannelContentFragment() {}

    @Override
    protected String[] request() {
        // The saved login JSON is decoded again on every view creation, and getChannel_id is
        // called on the result without a null check, so a decodable login must already be stored.
        String detail = getContext().getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).getString("detail", null);
        return new String[]{appUrl.CHANNEL_CONTENT, "channel_id", utils.getDecodedUserAll(detail).getChannel_id()};
    }

    @Override
    protected String emptyText() {
        return "No songs in your channel yet";
    }

    @Override
    protected RecyclerView.Adapter adapter(ArrayList<musicStar> musicList) {
        return new ChannelContentAdapter(getContext(), musicList);
    }
}
