/*
 * Searches channels by a typed phrase. Pressing the search button posts the phrase to the
 * channel-search endpoint through a Volley request queue. The JSON array reply is turned into
 * ChannelData items and shown in a vertical list. Each reply builds a new list. An empty or
 * unparseable reply shows a "No result found" toast and leaves the previous adapter and results on
 * screen.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.ChannelSearchAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.ChannelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSearchFragment extends Fragment {
    EditText   search_text;
    ImageView  voice_search;
    Button     search_now;
    RecyclerView      recylcer_search_channel;
    RequestQueue      requestQueue;
    ArrayList<ChannelData> channelList;

    public ChannelSearchFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel_search, container, false);
        search_text = view.findViewById(R.id.search_text);
        voice_search = view.findViewById(R.id.voice_search_channel);
        search_now = view.findViewById(R.id.search_now_channel);
        recylcer_search_channel = view.findViewById(R.id.recylcer_channel_search);
        // The queue is created once per view inflation and reused by every search sent from this
        // view.
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        recylcer_search_channel.setLayoutManager(new LinearLayoutManager(getContext()));
        search_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a separate request. Replies are handled in the order they arrive,
                // so the last reply processed decides what the list shows.
                getData();
            }
        });
        return  view;
    }

    private void getData() {
        // The POST body is form-encoded from the map that getParams returns.
        StringRequest stringRequest  = new StringRequest(Request.Method.POST, appUrl.GET_SEARCH_CHANNEL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("onResponse: ", s);
                // The user may have left the screen before the reply came.
                if (getContext() != null) decode_response(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request is only logged and the user sees nothing. String.valueOf turns
                // a null message into the text "null" rather than throwing.
                Log.e("onErrorResponse: ", String.valueOf(volleyError.getMessage()));
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String , String> map =new HashMap<>();
                // The text is read when Volley builds the request body, not at the moment of the
                // tap. An empty field is sent as an empty phrase.
                map.put("phrase",search_text.getText().toString());

                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void decode_response(String s) {
        try {
            // The list is created before parsing starts, so the finally block always has a
            // non-null list to check. Results never accumulate across searches.
            channelList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString coerces numbers and booleans to text. A missing key throws, which
                    // ends the loop, and the items parsed before it are kept.
                    channelList.add(new ChannelData(jsonObject.getString("channel_name"),"",jsonObject.getString("channel_cover"),jsonObject.getString("is_verified"),jsonObject.getString("Songs_uploaded"),jsonObject.getString("channel_id"),jsonObject.getString("subscriber_count"),jsonObject.getString("image")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // For example, a reply of "[]", or a first object without "image", leaves size 0 and
            // shows the toast. If the third object fails, the first two are shown.
            if (channelList.size()==0){
                Toast.makeText(getContext(), "No result found", Toast.LENGTH_LONG).show();
            }else {
                recylcer_search_channel.setAdapter(new ChannelSearchAdapter(getContext(),channelList));
            }
        }
    }



}
