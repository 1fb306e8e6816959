/*
 * Shows the home feed, which has six sections: trending songs, artists, channels, songs from
 * subscribed channels, songs for the user's preferred languages and songs for preferred genres.
 * The data comes from one POST to appUrl.HOME_PAGE_URL that carries the user's id. The raw reply
 * is cached in the "HOME_DATA" preferences under "home", and decode_response parses it into the
 * six list fields, which go to a HomeAdapter. When the view is built, a cached reply is parsed
 * with no network call; otherwise a fetch starts. Pull-to-refresh wipes the cache and the lists,
 * then fetches again.
 */
package com.norvorix.musicassamapp.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.norvorix.musicassamapp.Adapter.HomeAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Artist;
import com.norvorix.musicassamapp.models.ChannelData;
import com.norvorix.musicassamapp.models.PrefGenData;
import com.norvorix.musicassamapp.models.PrefLanData;
import com.norvorix.musicassamapp.models.Subscribedata;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.musicStar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {


    /**
     * decode_response fills these six lists and HomeAdapter reads them. The same objects are
     * handed to every new adapter.
     */
    ArrayList<musicStar> getTrendingSongList;
    ArrayList<Artist> getArtistDataList;
    ArrayList<ChannelData> channel_dataList;
    ArrayList<Subscribedata> sub_channel_List;
    ArrayList<PrefLanData> pref_lan_list;
    ArrayList<PrefGenData> pref_gen_list;
    RequestQueue requestQueue;
    RecyclerView recyclerViewHome;
    /**
     * swipeRefreshLayout is the pull-to-refresh wrapper. Its spinner is on while a fetch runs and
     * is turned off by decode_response or the error listener.
     */
    SwipeRefreshLayout swipeRefreshLayout, swipe_refresh;
    /**
     * Taken from the hosting HomeNavActivity. Its user id is the only POST parameter sent to the
     * home endpoint.
     */
    User user;

    /**
     * The lists are created once here and not in onCreateView, so they outlive view rebuilds. That
     * is why onCreateView and onRefresh clear them before anything is appended.
     */
    public HomeFragment() {

        getTrendingSongList = new ArrayList<>();
        getArtistDataList = new ArrayList<>();
        channel_dataList = new ArrayList<>();
        sub_channel_List = new ArrayList<>();
        pref_lan_list = new ArrayList<>();
        pref_gen_list = new ArrayList<>();

    }


    /**
     * Casting getContext() to HomeNavActivity means this fragment only works when hosted by that
     * activity; any other host throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerViewHome = view.findViewById(R.id.recyclerViewHome);
        recyclerViewHome.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call to get_home_page_data adds one StringRequest to this queue.
        requestQueue = new mySingleTon(getContext()).getRequestQueue();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        user = ((HomeNavActivity) getContext()).getUser_2();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removing the cached "home" reply means the refresh must come from the server.
                // commit writes synchronously, so the cache is gone before the fetch starts.
                SharedPreferences.Editor editor = getContext().getSharedPreferences("HOME_DATA",
                        Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();

                // decode_response only appends, so without this clear a refresh would show every
                // section twice.
                getTrendingSongList.clear();
                getArtistDataList.clear();
                channel_dataList.clear();
                sub_channel_List.clear();
                pref_lan_list.clear();
                pref_gen_list.clear();

                // Tells the adapter now showing that its lists are empty before the list is
                // hidden.
                recyclerViewHome.getAdapter().notifyDataSetChanged();
                // The list stays hidden until decode_response's finally block or the error
                // listener makes it visible again.
                recyclerViewHome.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(true);
                get_home_page_data();
            }
        });


        // The view is built again when the user comes back to this screen, and decode_response
        // appends, so the lists are emptied before they are filled again.
        getTrendingSongList.clear();
        getArtistDataList.clear();
        channel_dataList.clear();
        sub_channel_List.clear();
        pref_lan_list.clear();
        pref_gen_list.clear();

        // A null result means no reply is cached, either on first use or after a refresh cleared
        // it. Only then is the network hit, with the spinner on.
        String saved_response = getContext().getSharedPreferences("HOME_DATA", Context.MODE_PRIVATE).getString("home", null);
        if (saved_response == null) {
            swipeRefreshLayout.setRefreshing(true);
            get_home_page_data();
        } else {
            // A cached reply is parsed right away, so a revisit shows the last server data without
            // waiting.
            decode_response(saved_response);
        }

        return view;

    }


    /**
     * Sends a POST with the form field user_id. A successful reply is cached first and then
     * decoded; a failure stops the spinner and shows a toast. Volley delivers both callbacks on
     * the main thread, so they can touch views directly.
     */
    public void get_home_page_data() {


        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.HOME_PAGE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ",response );
                // The user may have left the screen before the reply came.
                if (getContext() == null) return;
                SharedPreferences.Editor editor_2 = getContext().getSharedPreferences("HOME_DATA",
                        Context.MODE_PRIVATE).edit();
                // The reply is cached before decoding, so a reply that fails to parse is still
                // stored and is parsed again on the next visit until a refresh clears it.
                editor_2.putString("home", response.toString());
                editor_2.commit();
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops and a list hidden by the refresh shows again.
                swipeRefreshLayout.setRefreshing(false);
                recyclerViewHome.setVisibility(View.VISIBLE);
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        })
        {
            @Override
            protected Map<String,String> getParams () throws AuthFailureError {
                // Volley sends this map as form-encoded body parameters of the POST.
                Map map=new HashMap();
                map.put("user_id",user.getUser_id());

                return map;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Expects a JSON object with the six arrays getTrendingSongList, getArtistData, channel_data,
     * content_of_subscribed_channel, preference_language_data and preference_genere_data, parsed
     * in that order. Any missing key or wrong type throws JSONException, which stops parsing,
     * while the lists keep what was added so far. The finally block always installs an adapter
     * over them. For example, if channel_data is missing, trending songs and artists appear and
     * the last four sections are empty.
     */
    private void decode_response(String result) {
        Log.e("decode_response: ", result);

        try { JSONObject jsonObject = new JSONObject(result);

            //HANDLING TRENDING SONGS
            JSONArray jsonTrendingArray = jsonObject.getJSONArray("getTrendingSongList");
            Log.e("decode_response: ", jsonTrendingArray.length() + " ");
            for (int i = 0; i < jsonTrendingArray.length(); i++) {
                JSONObject tempObject = jsonTrendingArray.getJSONObject(i);

                // Trending items use the keys "Song_id", "Song_name", "Song_description" and
                // "created_id". The nested song arrays below use "song_id", "song_name",
                // "song_description" and "created_at". getString needs an exact key match, so the
                // two sets are not interchangeable.
                getTrendingSongList.add(new musicStar(tempObject.getString("q_id"), tempObject.getString("Song_id"), tempObject.getString("category_id"), tempObject.getString("Song_name"), tempObject.getString("Song_description"), tempObject.getString("cover_thumb"), tempObject.getString("cover_medium"), tempObject.getString("channel_id"), tempObject.getString("video_duration"), tempObject.getString("video_link"), tempObject.getString("has_video"), tempObject.getString("likes"), tempObject.getString("downloads"), tempObject.getString("file_link"), tempObject.getString("language"), tempObject.getString("genere"), tempObject.getString("created_id"), tempObject.getString("updated_at"), tempObject.getString("official")));

            }


            //HANDLING ARTIST DATA
            JSONArray jsonArtistArray = jsonObject.getJSONArray("getArtistData");
            for (int i = 0; i < jsonArtistArray.length(); i++) {

                JSONObject tempObject = jsonArtistArray.getJSONObject(i);
                // Each artist becomes one Artist holding id, name, song count and image, taken as
                // strings.
                getArtistDataList.add(new Artist(tempObject.getString("artist_id"), tempObject.getString("artist_name"), tempObject.getString("song_count"), tempObject.getString("artist_img")));

            }

            //HANDLING CHANNEL DATA
            JSONArray jsonChannelArray = jsonObject.getJSONArray("channel_data");
            for (int i = 0; i < jsonChannelArray.length(); i++) {

                JSONObject tempObject = jsonChannelArray.getJSONObject(i);
                // Each channel becomes one ChannelData. The argument order here differs from the
                // key order in the JSON, so it must follow the constructor's order.
                channel_dataList.add(new ChannelData(tempObject.getString("channel_name"), tempObject.getString("channel_description"), tempObject.getString("channel_cover"), tempObject.getString("is_verified"), tempObject.getString("Songs_uploaded"), tempObject.getString("channel_id"), tempObject.getString("subscriber_count"), tempObject.getString("logo_img")));

            }

            //HANDLING CONTENT  DATA FROM SUBSCRIBED  CHANNEL
            JSONArray contentChannelArray = jsonObject.getJSONArray("content_of_subscribed_channel");
            for (int i = 0; i < contentChannelArray.length(); i++) {

                JSONObject tempObject = contentChannelArray.getJSONObject(i);

                // These eight channel fields become the first eight Subscribedata arguments, in
                // the order they are read here.
                String channel_id = tempObject.getString("channel_id");
                String channel_name = tempObject.getString("channel_name");
                String channel_img = tempObject.getString("channel_img");
                String channel_descr = tempObject.getString("channel_descr");
                String subscriber_count = tempObject.getString("subscriber_count");
                String channel_cover = tempObject.getString("channel_cover");
                String songs_uploaded = tempObject.getString("songs_uploaded");
                String is_verified = tempObject.getString("is_verified");


                // Inside each subscribed-channel object, its songs sit under the object key "0"
                // and then its array "music", as in {"channel_id":..., "0":{"music":[...]}}.
                JSONObject innerObject = tempObject.getJSONObject("0");
                JSONArray tempArray = innerObject.getJSONArray("music");
                ArrayList<musicStar> inner_tempMusicList = new ArrayList<>();

                for (int j = 0; j < tempArray.length(); j++) {
                    JSONObject tempDataObject = tempArray.getJSONObject(j);
                    inner_tempMusicList.add(new musicStar(tempDataObject.getString("q_id"), tempDataObject.getString("song_id"), tempDataObject.getString("category_id"), tempDataObject.getString("song_name"), tempDataObject.getString("song_description"), tempDataObject.getString("cover_thumb"), tempDataObject.getString("cover_medium"), tempDataObject.getString("channel_id"), tempDataObject.getString("video_duration"), tempDataObject.getString("video_link"), tempDataObject.getString("has_video"), tempDataObject.getString("likes"), tempDataObject.getString("downloads"), tempDataObject.getString("file_link"), tempDataObject.getString("language"), tempDataObject.getString("genere"), tempDataObject.getString("created_at"), tempDataObject.getString("updated_at"), tempDataObject.getString("official")));

                }

                // One Subscribedata per channel, carrying that channel's own song list, which may
                // be empty.
                sub_channel_List.add(new Subscribedata(channel_id, channel_name, channel_img, channel_descr, subscriber_count, channel_cover, songs_uploaded, is_verified, inner_tempMusicList));

            }


            //HANDLING LANGUAGE DATA FROM USER'S PREFERENCE
            JSONArray preference_language_data = jsonObject.getJSONArray("preference_language_data");
            for (int i = 0; i < preference_language_data.length(); i++) {

                JSONObject tempObject = preference_language_data.getJSONObject(i);

                String pref_name = tempObject.getString("pref_name");
                String pref_id = tempObject.getString("pref_id");


                ArrayList<musicStar> tempMusicList = new ArrayList<>();

                // Unlike subscribed channels, a preference entry holds its songs directly as an
                // array under key "0", as in {"pref_name":..., "pref_id":..., "0":[...]}.
                JSONArray tempArray = tempObject.getJSONArray("0");
                for (int j = 0; j < tempArray.length(); j++) {
                    JSONObject tempDataObject = tempArray.getJSONObject(j);
                    tempMusicList.add(new musicStar(tempDataObject.getString("q_id"), tempDataObject.getString("song_id"), tempDataObject.getString("category_id"), tempDataObject.getString("song_name"), tempDataObject.getString("song_description"), tempDataObject.getString("cover_thumb"), tempDataObject.getString("cover_medium"), tempDataObject.getString("channel_id"), tempDataObject.getString("video_duration"), tempDataObject.getString("video_link"), tempDataObject.getString("has_video"), tempDataObject.getString("likes"), tempDataObject.getString("downloads"), tempDataObject.getString("file_link"), tempDataObject.getString("language"), tempDataObject.getString("genere"), tempDataObject.getString("created_at"), tempDataObject.getString("updated_at"), tempDataObject.getString("official")));

                }

                // One PrefLanData per preferred language, holding its name, id and songs.
                pref_lan_list.add(new PrefLanData(pref_name, pref_id, tempMusicList));
            }


            //HANDLING GENRE DATA FROM USER'S PREFERENCE
            JSONArray preference_genere_data = jsonObject.getJSONArray("preference_genere_data");
            for (int i = 0; i < preference_genere_data.length(); i++) {

                JSONObject tempObject = preference_genere_data.getJSONObject(i);

                String pref_name = tempObject.getString("pref_name");
                String pref_id = tempObject.getString("pref_id");

                // Same shape as the language entries: the songs are an array under key "0".
                JSONArray tempArray = tempObject.getJSONArray("0");
                ArrayList<musicStar> tempMusicList = new ArrayList<>();
                for (int j = 0; j < tempArray.length(); j++) {
                    JSONObject tempDataObject = tempArray.getJSONObject(j);
                    tempMusicList.add(new musicStar(tempDataObject.getString("q_id"), tempDataObject.getString("song_id"), tempDataObject.getString("category_id"), tempDataObject.getString("song_name"), tempDataObject.getString("song_description"), tempDataObject.getString("cover_thumb"), tempDataObject.getString("cover_medium"), tempDataObject.getString("channel_id"), tempDataObject.getString("video_duration"), tempDataObject.getString("video_link"), tempDataObject.getString("has_video"), tempDataObject.getString("likes"), tempDataObject.getString("downloads"), tempDataObject.getString("file_link"), tempDataObject.getString("language"), tempDataObject.getString("genere"), tempDataObject.getString("created_at"), tempDataObject.getString("updated_at"), tempDataObject.getString("official")));

                }

                // One PrefGenData per preferred genre, holding its name, id and songs.
                pref_gen_list.add(new PrefGenData(pref_name, pref_id, tempMusicList));

            }


        } catch (JSONException e) {
            // Stops the spinner as soon as parsing fails; the finally block stops it again, which
            // changes nothing.
            swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        } finally {
            Log.e("decode_response: ", getTrendingSongList.size() + " ");
            Log.e("decode_response: ", getArtistDataList.size() + " ");
            Log.e("decode_response: ", channel_dataList.size() + " ");
            Log.e("decode_response: ", sub_channel_List.size() + " ");
            Log.e("decode_response: ", pref_lan_list.size() + " ");
            Log.e("decode_response: ", pref_gen_list.size() + " ");
            // Runs on success and on parse failure alike, and undoes the hiding done by onRefresh.
            recyclerViewHome.setVisibility(View.VISIBLE);
            // A new adapter is built on each decode, over the same list objects, with whatever the
            // parse managed to add.
            recyclerViewHome.setAdapter(new HomeAdapter(getContext(), getTrendingSongList, getArtistDataList, channel_dataList, sub_channel_List, pref_lan_list, pref_gen_list));
            swipeRefreshLayout.setRefreshing(false);
        }


    }


}
