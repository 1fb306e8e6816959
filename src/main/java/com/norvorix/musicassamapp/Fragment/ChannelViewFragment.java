/*
 * Shows one channel's header and its songs. The channel comes from the hosting HomeNavActivity,
 * and its logo, cover, name, subscriber count and verified badge are filled into the header views,
 * with the images loaded by Picasso. The channel id is then posted to the channel-content
 * endpoint, and the JSON reply is parsed into musicStar items for the song list. The same list
 * backs both the adapter and the "play all" button, which hands it to the activity starting at
 * index 0. The fragment casts its context to HomeNavActivity, so it only works inside that
 * activity.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.ChannelSmAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.ChannelData;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelViewFragment extends Fragment {
    View view;
    CircleImageView channel_logo;
    TextView  channel_name,subscriber_count;
    Button    play_all;
    ImageView  channel_cober;
    /**
     * Fetched from the activity again on every view creation, so it reflects whichever channel the
     * activity holds at that moment.
     */
    ChannelData channelData;
    RecyclerView   song_little_recyclerview;
    RequestQueue   requestQueue;
    /**
     * Created once in the constructor and reused when the view is rebuilt. The adapter and the
     * play button both hold this same list.
     */
    ArrayList<musicStar>  musicList;
    public ChannelViewFragment() {
        musicList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_channel_view, container, false);
        // init_views fills the view fields that populate_views writes to, so it has to run first.
        init_views();
        // The view is built again when the user comes back, and decode_response appends.
        musicList.clear();
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
         // When this is null, the header views keep their layout defaults and play_all gets no
         // click listener.
         channelData = ((HomeNavActivity)getContext()).getChannelData();
        if (channelData!=null){
            populate_views();
        }
        // Found before the request is queued. Volley delivers the reply later on the main thread,
        // so the recycler is always ready when decode_response sets its adapter.
        song_little_recyclerview = view.findViewById(R.id.song_little_recyclerview);
        song_little_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sent on every view creation. The body carries channelData's id, which is read when the
        // request is built.
        get_current_channel_data();

            return view;
    }

    private void init_views() {
        channel_logo = view.findViewById(R.id.channel_logo);
        channel_name = view.findViewById(R.id.channel_name);
        subscriber_count = view.findViewById(R.id.subscriber_count);
        play_all = view.findViewById(R.id.play_all);
        channel_cober = view.findViewById(R.id.channel_cober);
    }

    private void populate_views() {
        // Logo and cover paths are relative and are appended to APP_DOMAIN. The placeholder shows
        // until the image loads.
        Picasso.get().load(appUrl.APP_DOMAIN+channelData.getLogo_img())
                .placeholder(R.mipmap.ic_picture)
                .into(channel_logo);
        Picasso.get().load(appUrl.APP_DOMAIN+channelData.getChannel_cover())
                .placeholder(R.mipmap.ic_picture)
                .into(channel_cober);
        channel_name.setText(channelData.getChannel_name());
        // The helper formats the count as text, and " subscribers" is appended to it.
        subscriber_count.setText(utils.getFormatedStringFromNumber(channelData.getSubscriber_count())+" subscribers");
        // Only the exact string "1" shows the badge. Any other value clears the compound
        // drawables.
        if (channelData.getIs_verified().equals("1")){
            channel_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_verified,0);
        }
        else
        { channel_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0); }
        play_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list means the reply has not arrived yet, held no songs or failed to
                // parse at the first item. In all of these cases the user is asked to wait.
                if (musicList.size()!=0){
                    ((HomeNavActivity)getContext()).playAudio(musicList,0);
                }
                else {
                    Toast.makeText(getContext(), "Please wait..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void get_current_channel_data() {
        StringRequest stringRequest  = new StringRequest(Request.Method.POST, appUrl.CHANNEL_CONTENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
           decode_response(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Skips the toast when the fragment is no longer attached and has no context.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String , String> map =new HashMap<>();
                 map.put("channel_id",channelData.getChannel_id());
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void decode_response(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // onCreateView empties the list first. If parsing fails, the songs decoded before
                // the failure are kept.
                musicList.add(new musicStar(
                        jsonObject.getString("q_id"),
                        jsonObject.getString("song_id"),
                        jsonObject.getString("category_id"),
                        jsonObject.getString("song_name"),
                        jsonObject.getString("song_description"),
                        jsonObject.getString("cover_thumb"),
                        jsonObject.getString("cover_medium"),
                        jsonObject.getString("channel_id"),
                        jsonObject.getString("video_duration"),
                        jsonObject.getString("video_link"),
                        jsonObject.getString("has_video"),
                        jsonObject.getString("likes"),
                        jsonObject.getString("downloads"),
                        jsonObject.getString("file_link"),
                        jsonObject.getString("language"),
                        jsonObject.getString("genere"),
                        jsonObject.getString("created_at"),
                        jsonObject.getString("updated_at"),
                        jsonObject.getString("official")
                ));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // The adapter is set inside finally, so the songs parsed before a failure are still
            // listed. An empty reply shows an empty list with no message.
            song_little_recyclerview.setAdapter(new ChannelSmAdapter(getContext(),musicList));
        }
    }
}
