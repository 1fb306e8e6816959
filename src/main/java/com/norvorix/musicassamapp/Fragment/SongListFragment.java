/*
 * Each onCreateView inflates the liked-songs layout and asks the subclass for a script, a form
 * field and a value. It posts them through the shared Volley queue and parses the reply, a JSON
 * array, into musicStar items. When parsing ends, with or without an error, the empty text is
 * shown or hidden and the subclass's adapter is set on the list. Subclasses supply only request,
 * emptyText and adapter.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of songs that one script returns for one form field, in the liked-songs layout, with a
 * text in its place while the list is empty.
 */
public abstract class SongListFragment extends Fragment {
    RecyclerView recyclerView;
    TextView empty_text;
    /**
     * This list belongs to the fragment, not the view, so it survives view rebuilds; the same list
     * object is handed to each adapter.
     */
    ArrayList<musicStar> musicList = new ArrayList<>();

    /** The script, then the form field and its value. */
    protected abstract String[] request();

    /**
     * This text shows whenever the list ends with no songs, including when the reply fails to
     * parse.
     */
    protected abstract String emptyText();

    protected abstract RecyclerView.Adapter adapter(ArrayList<musicStar> musicList);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked, container, false);
        empty_text = view.findViewById(R.id.like_disp);
        empty_text.setText(emptyText());
        recyclerView = view.findViewById(R.id.liked_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is built again when the user comes back, and decode_response appends.
        musicList.clear();
        // request is called once and its result held final, so getParams, which Volley calls
        // later, sends the same values. The array needs at least three entries.
        final String[] request = request();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, request[0], new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            // A network failure sets no adapter, so the list stays blank and the empty text keeps
            // the visibility the layout gives it.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put(request[1], request[2]);
                return map;
            }
        };
        new mySingleTon(getContext()).getRequestQueue().add(stringRequest);
        return view;
    }

    private void decode_response(String response) {
        try {
            // A reply that is not an array, or an object missing any of the nineteen keys, throws.
            // Items parsed before the bad one stay in the list.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.getJSONObject(i);
                musicList.add(new musicStar(tempObject.getString("q_id"), tempObject.getString("song_id"), tempObject.getString("category_id"), tempObject.getString("song_name"), tempObject.getString("song_description"), tempObject.getString("cover_thumb"), tempObject.getString("cover_medium"), tempObject.getString("channel_id"), tempObject.getString("video_duration"), tempObject.getString("video_link"), tempObject.getString("has_video"), tempObject.getString("likes"), tempObject.getString("downloads"), tempObject.getString("file_link"), tempObject.getString("language"), tempObject.getString("genere"), tempObject.getString("created_at"), tempObject.getString("updated_at"), tempObject.getString("official")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This step runs on success and on a parse error alike. For example, a reply of []
            // leaves the list empty, so the empty text shows above an empty adapter.
            empty_text.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(adapter(musicList));
        }
    }
}
