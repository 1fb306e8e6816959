/*
 * Shows one artist's songs. The artist chosen in HomeNavActivity supplies the header name and
 * image. A Volley POST keyed by artist_id returns a JSON array, which decode_response turns into
 * musicStar entries before binding the list adapter. musicList is shared by the response handler
 * and the play-all button. Until a response has filled it, pressing play all only shows a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.ArtistContentAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Artist;
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtistFragment extends Fragment {
    RecyclerView artist_content_recyclerview;
    Artist artist;
    TextView playlsit_song_name;
    TextView song_description;
    CircleImageView circle_image;
    Button play_all;
    RequestQueue requestQueue;
    /**
     * Created once per fragment instance and kept across view rebuilds. That is why onCreateView
     * clears it before each new request.
     */
    ArrayList<musicStar> musicList = new ArrayList<>();

    public ArtistFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_artist, container, false);
        artist = ((HomeNavActivity)getContext()).getArtist();
        // The view is built again when the user comes back, and decode_response appends.
        musicList.clear();
        artist_content_recyclerview = view.findViewById(R.id.artist_content_recyclerview);
        artist_content_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        circle_image = view.findViewById(R.id.circle_image);
        playlsit_song_name = view.findViewById(R.id.playlsit_song_name);
        song_description = view.findViewById(R.id.song_description);
        play_all = view.findViewById(R.id.play_all);
        playlsit_song_name.setText(artist.getArtist_name());
        // The stored image path is appended to a fixed base address. The placeholder logo stays in
        // place while Picasso loads the image.
        Picasso.get().load("https://www.media-host.example/"+artist.getArtist_img()).placeholder(R.drawable.app_main_logo).into(circle_image);
        play_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is empty until the request succeeds with at least one entry. It stays
                // empty if the request failed or the reply had no songs.
                if (musicList.size()==0){
                    Toast.makeText(getContext(), "No content", Toast.LENGTH_SHORT).show();
                }else {
                    ((HomeNavActivity)getContext()).playAudio(musicList,0);
                }
            }
        });
        // Sent only after every view is bound, because the response handler sets the adapter on
        // artist_content_recyclerview.
        get_artist_content_data();

        return view;
    }

    /**
     * Posts the current artist's id and passes the raw reply string to decode_response on success.
     */
    private void get_artist_content_data() {

        // If the request fails, the user is told, no adapter is set and musicList stays empty.
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.ARTIST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ",response );
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                // The id is read from the artist field when Volley builds the body, not when the
                // request is created.
                map.put("artist_id",artist.getArtist_id());
                return map;
            }
        };
        requestQueue.add(request);
    }

    private void decode_response(String response) {
        try {
            // The reply must be a top-level JSON array, and every field read below must be
            // present. A missing key throws JSONException and stops the loop.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i <array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                musicStar star = new musicStar(
                        object.getString("q_id"),
                        object.getString("song_id"),
                        object.getString("category_id"),
                        object.getString("song_name"),
                        object.getString("song_description"),
                        object.getString("cover_thumb"),
                        object.getString("cover_medium"),
                        object.getString("channel_id"),
                        object.getString("video_duration"),
                        object.getString("video_link"),
                        object.getString("has_video"),
                        object.getString("likes"),
                        object.getString("downloads"),
                        object.getString("file_link"),
                        object.getString("language"),
                        object.getString("genere"),
                        object.getString("created_at"),
                        object.getString("updated_at"),
                        object.getString("official"));

                musicList.add(star);
            }
        } catch (JSONException e) {
            // Entries parsed before a bad object stay in the list. For example, if the third
            // object lacks "likes", the first two are kept and the rest are skipped.
            e.printStackTrace();
        }finally {
            // In finally, so an adapter is bound even after a parse error and shows whatever was
            // parsed, possibly nothing.
            artist_content_recyclerview.setAdapter(new ArtistContentAdapter(getContext(),musicList));

        }


    }

}
