/*
 * Lists videos for the signed-in user and opens one in PlayerActivity when tapped. onCreateView
 * takes the user from HomeNavActivity, empties videoList and posts the user's id. decode_respone
 * then appends the "musicAssam" array followed by the "other" array into videoList and sets a
 * VedioAdapter. The fragment passes itself to the adapter as the click listener, and OnCustomClick
 * looks up the tapped position in videoList. For that reason the adapter's order and the list's
 * order must stay the same.
 */
package com.norvorix.musicassamapp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.VedioAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.Interface.CustomClickListner;
import com.norvorix.musicassamapp.PlayerActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment implements CustomClickListner{

    RecyclerView vedioRecyclerView;
    RequestQueue requestQueue;
    User user;

    /**
     * Set to this fragment in onCreateView and handed to the adapter, which reports taps through
     * OnCustomClick.
     */
    CustomClickListner listner;
    /**
     * Holds the musicAssam items first, then the other items; adapter positions index straight
     * into this list.
     */
    ArrayList<Video> videoList=new ArrayList<>();
    public VideoFragment() {
        // Required empty public constructor
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        listner=this;
        vedioRecyclerView=view.findViewById(R.id.vedioRecyclerView);
        // The cast requires HomeNavActivity as host. The user is read once per view creation and
        // used later by getParams.
        user=((HomeNavActivity)getContext()).getUser_2();
        vedioRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        requestQueue=new mySingleTon(getContext()).getRequestQueue();
        // The view is built again when the user comes back, and decode_respone appends.
        videoList.clear();
        get_video_data();
        return view;
    }

    private void get_video_data() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.VIDEO_PAGE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        decode_respone(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String , String > map=new HashMap<>();
                // This is the only parameter sent with the request.
                map.put("user_id",user.getUser_id());
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void decode_respone(String response) {
        try {
            JSONObject res=new JSONObject(response);
            // The reply must be an object holding both arrays; a missing key throws JSONException,
            // and the catch below handles it.
            JSONArray musicAssam=res.getJSONArray("musicAssam");
            Log.e("decode_respone: ",musicAssam.length()+" " );
            for(int i=0;i<musicAssam.length();i++){

                JSONObject object=musicAssam.getJSONObject(i);
                videoList.add(new Video(object.getString("channel_id"),
                        object.getString("channel_name"),
                        object.getString("channel_description"),
                        object.getString("channel_img"),
                        object.getString("song_id"),
                        object.getString("song_name"),
                        object.getString("song_description"),
                        object.getString("cover_medium"),
                        object.getString("video_duration"),
                        object.getString("video_link"),
                        object.getString("likes"),
                        object.getString("created_at")));
            }
            // If this array is missing, the musicAssam items already added are kept and still
            // shown, because the adapter is set in finally.
            JSONArray other=res.getJSONArray("other");
            Log.e("decode_respone: ",other.length()+" " );

            for(int i=0;i<other.length();i++){

                JSONObject object=other.getJSONObject(i);

                // Both arrays use the same twelve keys, so the two groups share one Video type and
                // one list. Example: 4 musicAssam items and 3 other items take positions 0–3 and
                // 4–6.
                videoList.add(new Video(object.getString("channel_id"),
                        object.getString("channel_name"),
                        object.getString("channel_description"),
                        object.getString("channel_img"),
                        object.getString("song_id"),
                        object.getString("song_name"),
                        object.getString("song_description"),
                        object.getString("cover_medium"),
                        object.getString("video_duration"),
                        object.getString("video_link"),
                        object.getString("likes"),
                        object.getString("created_at")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // A new adapter is set on every reply, with this fragment as its click listener.
            vedioRecyclerView.setAdapter(new VedioAdapter(getContext(),listner,videoList));
        }
    }

    @Override
    public void OnCustomClick(View view, int position) {
        Intent intent=new Intent(getContext(), PlayerActivity.class);
        // Only the link of the tapped item is passed, under the extra key video_string.
        intent.putExtra("video_string",videoList.get(position).getVideo_link());
        startActivity(intent);
    }
}
