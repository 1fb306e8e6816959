package com.norvorix.musicassamapp.Fragment.Channel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.ChannelContent.ChannelContentAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My Music" page of the channel: the signed-in owner's songs, fetched each time the view is
 * created and shown through ChannelContentAdapter.
 */
public class ChannelContentFragment extends Fragment {

    RecyclerView liked_recyclerView;
    RequestQueue requestQueue;
    TextView like_disp;
    ArrayList<musicStar> musicList;
    User user;

    public ChannelContentFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked, container, false);
        like_disp = view.findViewById(R.id.like_disp);
        like_disp.setText("No songs in your channel yet");
        musicList = new ArrayList<>();
        String detail = getContext().getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).getString("detail", null);
        user = utils.getDecodedUserAll(detail);

        liked_recyclerView = view.findViewById(R.id.liked_recyclerView);
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        liked_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getData();

        return view;
    }

    private void getData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.CHANNEL_CONTENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map = new HashMap<>();
                map.put("channel_id",user.getChannel_id());
                return map;

            }
        };

        requestQueue.add(stringRequest);
    }

    private void decode_response(String response) {
        try {

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.getJSONObject(i);
                musicList.add(new musicStar(tempObject.getString("q_id"), tempObject.getString("song_id"), tempObject.getString("category_id"), tempObject.getString("song_name"), tempObject.getString("song_description"), tempObject.getString("cover_thumb"), tempObject.getString("cover_medium"), tempObject.getString("channel_id"), tempObject.getString("video_duration"), tempObject.getString("video_link"), tempObject.getString("has_video"), tempObject.getString("likes"), tempObject.getString("downloads"), tempObject.getString("file_link"), tempObject.getString("language"), tempObject.getString("genere"), tempObject.getString("created_at"), tempObject.getString("updated_at"), tempObject.getString("official")));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (musicList.size() == 0) {
                like_disp.setVisibility(View.VISIBLE);
                liked_recyclerView.setVisibility(View.GONE);
            } else {
                like_disp.setVisibility(View.GONE);
                liked_recyclerView.setVisibility(View.VISIBLE);
                liked_recyclerView.setAdapter(new ChannelContentAdapter(getContext(), musicList));
            }
        }

    }

}
