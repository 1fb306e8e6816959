/*
 * Searches songs by a typed or spoken phrase and lists the results. If HomeNavActivity already
 * holds a phrase, it fills the box and the search runs at once. Otherwise the button searches when
 * the box is non-empty, and the mic button hands off to the activity's promptSpeechInput.
 * getSearchResult posts the box text, and decode_response rebuilds musicList from the JSON array
 * reply and sets a new SearchAdapter on the list.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.norvorix.musicassamapp.Adapter.SearchAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends Fragment {

    RecyclerView recylcer_search;
    EditText search_text;
    ImageView voice_search;
    Button search_now;

    RequestQueue requestQueue;
    /**
     * Results of the latest search. It is cleared at the start of each decode, so new results
     * replace old ones rather than adding to them.
     */
    ArrayList<musicStar> musicList=new ArrayList<>();

    public SearchFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        recylcer_search = view.findViewById(R.id.recylcer_search);
        search_text = view.findViewById(R.id.search_text);
        voice_search = view.findViewById(R.id.voice_search);
        // Requests from this fragment go through the queue returned by mySingleTon.
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        search_now = view.findViewById(R.id.search_now);
        recylcer_search.setLayoutManager(new LinearLayoutManager(getContext()));
        recylcer_search.setVisibility(View.VISIBLE);

        // The cast requires HomeNavActivity as host. A null phrase means there is no pending
        // search, so the list stays empty until the user searches.
        String searchPhrase = ((HomeNavActivity)getContext()).getSearchPhrase();
        if(searchPhrase!=null){
            search_text.setText(searchPhrase);
            getSearchResult();
        }

        search_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty does not trim, so a phrase made only of spaces is still sent.
                if(TextUtils.isEmpty(search_text.getText().toString()))
                    Toast.makeText(getContext(), "Enter a phrase", Toast.LENGTH_SHORT).show();
                else
                    getSearchResult();

            }
        });



        // Starting speech input is left to the host activity.
        voice_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)getContext()).promptSpeechInput();

            }
        });
        return view;
    }

    private void getSearchResult() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.SEARCH_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ", response);

                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the box text is read
                // then, not at the moment of the click.
                map.put("phrase", search_text.getText().toString());
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void decode_response(String response) {
        musicList.clear();
        try {
            // The reply must be a JSON array, and each item needs all nineteen keys, because
            // getString throws on a missing one.
            JSONArray jsonArray = new JSONArray(response);

            for(int i=0;i<jsonArray.length();i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                musicList.add(new musicStar(jsonObject.getString("q_id"),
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
                        jsonObject.getString("official")));

            }
        } catch (Exception e) {
            // whatever was parsed before the failure is still shown below
        }
        finally {
            // This runs even after a parse failure, so any reply replaces the earlier results on
            // screen. Example: if three items come back and the third lacks "likes", two results
            // are shown.
            recylcer_search.setAdapter(new SearchAdapter(getContext(),musicList));
            recylcer_search.getAdapter().notifyDataSetChanged();
        }
    }
}
