/*
 * Shows the songs the current user has liked. On each view creation it POSTs the user's id to
 * appUrl.GET_FAVOURITE_DATA_FROM_SERVER and parses the reply, a JSON array of song objects, into
 * musicStar items. With at least one song, the list shows through a LikedAdapter; with none, the
 * like_disp text shows instead. Nothing is cached, so every visit fetches again.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.LikedAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikedFragment extends Fragment {


    RecyclerView liked_recyclerView;
    RequestQueue requestQueue;
    /**
     * Text shown in place of the list when no liked song was parsed.
     */
    TextView like_disp;
    ArrayList<musicStar> musicList;
    User user;

    public LikedFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_liked, container, false);
        like_disp = view.findViewById(R.id.like_disp);
        // A new list on each view creation, so appending in decode_response never repeats songs
        // from an earlier visit.
        musicList = new ArrayList<>();
        // Needs the hosting activity to be HomeNavActivity, since the user comes from its
        // getUser_2().
        user = ((HomeNavActivity) getContext()).getUser_2();

        liked_recyclerView = view.findViewById(R.id.liked_recyclerView);
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        liked_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fetch starts right away; the list and like_disp keep their layout visibility until
        // the reply is decoded.
        getData();

        return view;
    }

    private void getData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.GET_FAVOURITE_DATA_FROM_SERVER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw reply goes straight to parsing and is not stored.
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast appears, and only while the fragment is attached. The
                // views keep the visibility they had.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map map = new HashMap();
                // The user's id is the only form parameter of this POST.
                map.put("user_id",user.getUser_id());
                return map;

            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * The reply must be a top-level JSON array. A reply that is an object, or an element missing
     * any of the nineteen keys, throws JSONException, and the songs added before it are kept. The
     * finally block then picks the view by count: "[]" or a failure on the first element gives
     * zero songs, so like_disp shows and the list hides. Two parsed songs give a LikedAdapter over
     * those two.
     */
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
                // The adapter is set only when there are songs; with none, the list is hidden
                // instead.
                liked_recyclerView.setAdapter(new LikedAdapter(getContext(), musicList));
            }
        }

    }

}
