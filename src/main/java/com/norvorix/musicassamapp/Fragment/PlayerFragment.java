/*
 * Shows the player screen for the song queue held in StorageUtil. It loads the list and current
 * index, fills the song details, a scaling cover carousel and a collapsible bottom sheet listing
 * the queue, then wires the playback and action buttons. Playback itself goes through the hosting
 * HomeNavActivity, which the fragment casts its context to everywhere, so it only works when
 * attached to that activity. Like, subscription and channel details come from POST requests on one
 * shared Volley queue, and their responses update views later. After next or previous, the list
 * and index are reloaded so the views follow the stored queue.
 */
package com.norvorix.musicassamapp.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.BottomSheetAdapter;
import com.norvorix.musicassamapp.Adapter.PlayerAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.PlayerActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.StorageUtil;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFragment extends Fragment {
    /**
     * Controls the queue sheet. It starts collapsed, cannot be hidden, and is expanded by the
     * add-to-playlist button.
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * The StorageUtil created by the last access_current_song call. Its list and index are copied
     * into musicList and currentIndex.
     */
    StorageUtil currentUtils;
    TextView name_current_song,song_name_current,song_description_current,current_likes,current_downloads,subsc_hannel_now,
            channel_name_current,playing_text,channel_subs;
    TextView song_list_name_current, song_count,song_Description,song_Name;
    ImageView close_player_fragment,play_replay,play_previous,play_next,play_shuffle,like_current_song,cover_song_current,Option_current_song,download_current_song;
    TextView current,add_to_play_list;
    /**
     * The queue as last loaded. Both adapters receive this reference when they are created, so
     * when access_current_song assigns a new list, the adapters keep the old list object.
     */
    ArrayList<musicStar> musicList;
    /**
     * Position of the playing song in musicList. Most click handlers and subscription_toogle read
     * it, and only access_current_song refreshes it.
     */
    int currentIndex;
    DiscreteScrollView player_discreete_vw;
    RecyclerView sheet_recyclerview;
    RelativeLayout llBottomSheet, sheet_shown_content, sheet_hidden_content;
    ProgressBar progressBar_bottom_sheet;
    CircleImageView channel_logo,main_play_pause;
    float state = 0.0f;
    LinearLayout layout_download, layout_video;
    /**
     * Root of the inflated layout. init_view and every findViewById call read from it, so it is
     * assigned before anything else.
     */
    View view;
    AdView mAdView,mAdVieww;
    /**
     * Taken from the host activity. Its id goes into the body of every request this fragment
     * sends.
     */
    User user;
    /**
     * Every request builder in this fragment adds to this queue, so it is assigned before
     * access_current_song sends the first request.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player, container, false);

        // The ads SDK is initialised before either banner loads its request.
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = view.findViewById(R.id.adView);
        like_current_song=view.findViewById(R.id.like_current_song);
        mAdVieww = view.findViewById(R.id.adVieww);
        playing_text=view.findViewById(R.id.playing_text);
        channel_subs=view.findViewById(R.id.channel_subs);
        close_player_fragment=view.findViewById(R.id.close_player_fragment);
        AdRequest adRequest = new AdRequest.Builder().build();
        name_current_song=view.findViewById(R.id.name_current_song);
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        mAdView.loadAd(adRequest);
        channel_logo=view.findViewById(R.id.channel_logo);
        // user is read in getParams of each request, so it is set here, ahead of the first request
        // being queued.
        user = ((HomeNavActivity) getContext()).getUser_2();
        // The close button uses the activity's back handling, so the activity decides how the
        // fragment is taken off screen.
        close_player_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).onBackPressed();
            }
        });
        // The second banner gets its own request object.
        AdRequest adRequestt = new AdRequest.Builder()
                .build();
        mAdVieww.loadAd(adRequestt);
        // Must run before init_view's caller goes on to populate views and build adapters, because
        // it fills musicList and currentIndex from StorageUtil. The like/channel request it starts
        // answers later and writes to views assigned further down, so those must all be assigned
        // before a response can arrive.
        access_current_song();
        init_view();

        // Needs both access_current_song (data) and init_view (views) to have run first.
        // currentIndex must be a valid position in musicList.
        populate_bottom_visible_view(currentIndex);
        // Volley posts responses to the main thread, so a response cannot run until onCreateView
        // returns. That is why views such as channel_name_current can still be found here, after
        // the first requests were queued.
        llBottomSheet = view.findViewById(R.id.bottom_sheet);
        sheet_hidden_content = view.findViewById(R.id.sheet_hidden_content);
        channel_name_current = view.findViewById(R.id.channel_name_current);
        progressBar_bottom_sheet = view.findViewById(R.id.progressBar_bottom_sheet);
        sheet_shown_content = view.findViewById(R.id.sheet_shown_content);
        sheet_recyclerview = view.findViewById(R.id.sheet_recyclerview);
        player_discreete_vw = view.findViewById(R.id.player_discreete_vw);
        // The centred cover is drawn at 1.05 scale and its neighbours shrink toward 0.8, pivoting
        // on the bottom centre so the covers stay aligned at their base.
        player_discreete_vw.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        // The adapter receives this fragment, so it can reach the fragment's public methods.
        player_discreete_vw.setAdapter(new PlayerAdapter(getContext(),musicList,this));
        // Jumps to the playing song without animating through the earlier items.
        player_discreete_vw.scrollToPosition(currentIndex);
        // SRC_IN keeps the drawable's shape but replaces its colour with red.
        progressBar_bottom_sheet.getProgressDrawable().setColorFilter(Color.parseColor("#ff0000"), PorterDuff.Mode.SRC_IN);
        sheet_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        sheet_recyclerview.setAdapter(new BottomSheetAdapter(getContext(),musicList,this));

        // BottomSheetBehavior.from throws IllegalArgumentException unless llBottomSheet is a
        // CoordinatorLayout child that carries a bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        channel_name_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).addChannelViewFragment();
            }
        });

        // With hiding off, dragging down stops at the collapsed peek height.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // cross-fade between the collapsed and expanded sheet contents
                float shownAlpha = 1.0f - slideOffset;
                Log.e("onSlide: ",shownAlpha+" ");

                // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.25, the hidden
                // content shows at 0.25 alpha and the shown content at 0.75.
                sheet_hidden_content.setAlpha(slideOffset);
                sheet_shown_content.setAlpha(shownAlpha);

            }
        });
        // Needs every view from init_view and onCreateView assigned, because the listeners are set
        // on those fields directly.
        add_listners();
        return view;
    }

    /**
     * Sends the song, channel and user ids, then applies the whole reply: channel name, formatted
     * subscriber count, logo, subscribe label and like icon. All five keys are read before any
     * view changes, so a reply missing any one of them throws JSONException and leaves every view
     * as it was.
     */
    private void get_channel_and_like_data(final String song_id, final String Channel_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.GET_CHANNEL_LIKE_DATA
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean subscription =  jsonObject.getBoolean("subscription");
                    Boolean like = jsonObject.getBoolean("like");
                    String channel_name = jsonObject.getString("channel_name");
                    String subscriber = jsonObject.getString("subscriber");
                    String image = jsonObject.getString("image");

                    channel_name_current.setText(channel_name);
                    channel_subs.setText( utils.getFormatedStringFromNumber(subscriber)+" Subscribers");
                    // image is a path relative to APP_DOMAIN. The app logo shows until it loads,
                    // and remains if the load fails.
                    Picasso.get().load(appUrl.APP_DOMAIN +image)
                            .placeholder(R.drawable.app_main_logo)
                            .into(channel_logo);
                    // getBoolean returns a primitive, so the boxed value is never null and exactly
                    // one branch runs.
                    if (subscription==true){
                        subsc_hannel_now.setText("Subscribed");
                    }
                    else if( subscription==false){
                        subsc_hannel_now.setText("Subscribe Now");
                    }

                    if (like==true){
                        like_current_song.setImageResource(R.mipmap.ic_red_like);
                    }
                    else if( like==false){
                        like_current_song.setImageResource(R.mipmap.ic_like_hollow);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();

                stringStringMap.put("channel_id", Channel_id);
                stringStringMap.put("song_id", song_id);
                stringStringMap.put("user_id", user.getUser_id());
                return stringStringMap;
            }
        };

        // The request runs asynchronously, so the method returns before any view is updated.
        requestQueue.add(stringRequest);
    }

    /**
     * Same request as the private overload, but it only applies the like state. That state goes to
     * the given image, and to the main like icon when it is the current song's, so a row and the
     * player stay in step.
     */
    public void get_channel_and_like_data(final String song_id, final String Channel_id, final ImageView imageView) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.GET_CHANNEL_LIKE_DATA
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only the like key is read, so a reply missing the channel fields still
                    // updates the icons here.
                    Boolean like = jsonObject.getBoolean("like");
                    // Compared with the song at currentIndex when the response arrives. If the
                    // user changed songs in the meantime, the main icon is left alone.
                    boolean current = song_id.equals(musicList.get(currentIndex).getSong_id());


                    if (like==true){
                        imageView.setImageResource(R.mipmap.ic_red_like);
                        if (current) like_current_song.setImageResource(R.mipmap.ic_red_like);
                    }
                    else if( like==false){
                        imageView.setImageResource(R.mipmap.ic_like_hollow);
                        if (current) like_current_song.setImageResource(R.mipmap.ic_like_hollow);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();

                stringStringMap.put("channel_id", Channel_id);
                stringStringMap.put("song_id", song_id);
                stringStringMap.put("user_id", user.getUser_id());
                return stringStringMap;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Registers every click handler. Each one that reads musicList.get(currentIndex) sees the list
     * and index as they are at tap time, not at registration.
     */
    private void add_listners() {
        play_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        subsc_hannel_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscription_toogle();
            }
        });

        main_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).TogglePlayPause(view);
            }
        });
        // The activity moves the track first, and only then is the queue reloaded from
        // StorageUtil, so any index the activity stores is picked up. access_current_song and
        // populate_bottom_visible_view each send the channel/like request, so one tap sends two.
        play_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).lastMusic();
                access_current_song();
                populate_bottom_visible_view();
            }
        });
        // Same order as previous: the activity call, then the reload, then the refresh.
        play_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).nextMusic();
                access_current_song();
                populate_bottom_visible_view();
            }
        });
    like_current_song.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toogle_like();
        }
    });

        // Both the download icon and the download layout pass the same song to the activity.
        download_current_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).download_song(musicList.get(currentIndex));
            }
        });
        Option_current_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).popupAction(musicList.get(currentIndex),view);
            }
        });

        layout_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).download_song(musicList.get(currentIndex));
            }
        });
        // Opens PlayerActivity with the song's video link under the "video_string" extra. The
        // layout only takes clicks when the song's has_video value is "1".
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PlayerActivity.class);
                intent.putExtra("video_string",musicList.get(currentIndex).getVideo_link());
                startActivity(intent);
            }
        });

        // Expanding the sheet after adding brings the queue list into view.
        add_to_play_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeNavActivity)getContext()).addToPlayList(musicList.get(currentIndex));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }



    /**
     * Toggles the like for the song at the index StorageUtil holds now. That index can differ from
     * currentIndex if the stored index moved since the last reload. The server answers "removed"
     * or "inserted". Any other reply, after trimming, changes nothing.
     */
    public void toogle_like() {
        final int index = new StorageUtil(getContext()).loadAudioIndex();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.TOOGLE_LIKE
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Trimming lets a reply with surrounding whitespace or a trailing newline still
                // match.
                if (response.toString().trim().equals("removed")){
                    like_current_song.setImageResource(R.mipmap.ic_like_hollow);
                }else if (response.toString().trim().equals("inserted")){
                    like_current_song.setImageResource(R.mipmap.ic_red_like);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("user_id", user.getUser_id() );
                // index is fixed when the request is created, but the list is read when Volley
                // builds the body, so it reflects musicList at send time.
                stringStringMap.put("song_id",musicList.get(index).getSong_id() );
                return stringStringMap;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Variant for a single song id: it updates only the given icon, never like_current_song,
     * unlike the ImageView overload of get_channel_and_like_data.
     */
    public void toogle_like(final String Song_id, final ImageView imageView) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.TOOGLE_LIKE
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.toString().trim().equals("removed")){
                    imageView.setImageResource(R.mipmap.ic_like_hollow);
                }else if (response.toString().trim().equals("inserted")){
                    imageView.setImageResource(R.mipmap.ic_red_like);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("user_id", user.getUser_id() );
                stringStringMap.put("song_id",Song_id );
                return stringStringMap;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Toggles the subscription to the channel of the song at currentIndex, read when Volley builds
     * the body. "inserted" and "removed" set the button label. Unlike the other requests here, a
     * network failure shows a toast.
     */
    private void subscription_toogle() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.ADD_SUBSCRIPTION
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("onResponse: ",response);
                if (response.toString().trim().equals("inserted")){
                    // This label has padding spaces, so it is not the same string the channel/like
                    // response sets for a subscribed user.
                    subsc_hannel_now.setText("  Subscribed  ");
                }else if (response.toString().trim().equals("removed")){
                    subsc_hannel_now.setText("Subscribe Now");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getContext()," unable to subscribe now",Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();
               stringStringMap.put("user_id", user.getUser_id() );
                stringStringMap.put("channel_id",musicList.get(currentIndex).getChannel_id() );
               return stringStringMap;
           }
        };

        requestQueue.add(stringRequest);
    }


    /**
     * Replaces musicList with a fresh load from StorageUtil, so positions held by the adapters may
     * no longer match if the stored queue changed. The stored index must lie within the stored
     * list.
     */
    public void access_current_song() {
        // A new StorageUtil is created on each call, and the list and index are read from it
        // afresh.
        currentUtils = new StorageUtil(getContext());
        musicList = currentUtils.loadAudio();
        currentIndex = currentUtils.loadAudioIndex();
        // An empty stored queue makes get throw here, before any request is sent.
        get_channel_and_like_data(musicList.get(currentIndex).getSong_id(),musicList.get(currentIndex).getChannel_id());
    }
    /**
     * Fills the visible part of the sheet for the song at index. index must be within musicList.
     * Unlike the no-argument version, this does not read currentIndex.
     */
    public void populate_bottom_visible_view(int index) {
        musicStar currentmusic = musicList.get(index);


        // Asks the server for the like and channel state of this same song, so those views follow
        // the index passed in.
        get_channel_and_like_data(musicList.get(index).getSong_id(),musicList.get(index).getChannel_id());

        song_name_current.setText(currentmusic.getSong_name());
        song_description_current.setText(currentmusic.getSong_description());
        name_current_song.setText(currentmusic.getSong_name());
        // setSelected(true) lets a TextView scroll as a marquee when its layout uses marquee
        // ellipsizing. The same applies to song_Description below.
        song_description_current.setSelected(true);
        current_likes.setText(utils.getFormatedStringFromNumber(currentmusic.getLikes()) + " Likes");
        current_downloads.setText(utils.getFormatedStringFromNumber(currentmusic.getDownloads()) + " Downloads");
        // The value is compared as a string, so anything other than "1", such as "0", disables the
        // video entry, and a null value throws.
        if (currentmusic.getHas_video().equals("1")) {
            layout_video.setClickable(true);
            layout_video.setEnabled(true);
            layout_video.setAlpha(1);
        } else {
            layout_video.setClickable(false);
            layout_video.setEnabled(false);
            // Dimmed to 0.65 so the disabled video entry looks inactive.
            layout_video.setAlpha((float) 0.65);
        }
        // The sheet header is always the literal "List name", whatever the list.
        current.setText("List name");
        song_Description.setText(currentmusic.getSong_description());
        song_Name.setText(currentmusic.getSong_name());
        song_list_name_current.setText(currentmusic.getSong_name());
        // Counts the loaded list, for example 12 entries gives "12 Songs".
        song_count.setText(musicList.size() + " Songs");
        // The cover path is relative to APP_DOMAIN, and ic_picture shows until it loads.
        Picasso.get().load(appUrl.APP_DOMAIN + currentmusic.getCover_medium())
                .placeholder(R.mipmap.ic_picture)
                .into(cover_song_current);
        song_Description.setSelected(true);
    }

    /**
     * Same as the indexed version but uses currentIndex, so access_current_song must have run
     * first.
     */
    public void populate_bottom_visible_view() {
        musicStar currentmusic = musicList.get(currentIndex);


        get_channel_and_like_data(musicList.get(currentIndex).getSong_id(),musicList.get(currentIndex).getChannel_id());

        song_name_current.setText(currentmusic.getSong_name());
        song_description_current.setText(currentmusic.getSong_description());
        name_current_song.setText(currentmusic.getSong_name());
        song_description_current.setSelected(true);
        current_likes.setText(utils.getFormatedStringFromNumber(currentmusic.getLikes()) + " Likes");
        current_downloads.setText(utils.getFormatedStringFromNumber(currentmusic.getDownloads()) + " Downloads");
        if (currentmusic.getHas_video().equals("1")) {
            layout_video.setClickable(true);
            layout_video.setEnabled(true);
            layout_video.setAlpha(1);
        } else {
            layout_video.setClickable(false);
            layout_video.setEnabled(false);
            layout_video.setAlpha((float) 0.65);
        }
        current.setText("List name");
        song_Description.setText(currentmusic.getSong_description());
        song_Name.setText(currentmusic.getSong_name());
        song_list_name_current.setText(currentmusic.getSong_name());
        song_count.setText(musicList.size() + " Songs");
        Picasso.get().load(appUrl.APP_DOMAIN + currentmusic.getCover_medium())
                .placeholder(R.mipmap.ic_picture)
                .into(cover_song_current);
        song_Description.setSelected(true);
    }
    /**
     * Looks up the song-detail, control and sheet-header views. populate_bottom_visible_view and
     * add_listners use every field set here, so this must run before them. like_current_song was
     * already found in onCreateView, and looking it up again on the same root returns the same
     * view.
     */
    private void init_view() {
        subsc_hannel_now = view.findViewById(R.id.subsc_hannel_now);
        song_name_current = view.findViewById(R.id.song_name_current);
        song_description_current = view.findViewById(R.id.song_description_current);
        current_likes = view.findViewById(R.id.current_likes);
        current_downloads = view.findViewById(R.id.current_downloads);


        play_replay = view.findViewById(R.id.play_replay);
        play_previous = view.findViewById(R.id.play_previous);
        main_play_pause = view.findViewById(R.id.main_play_pause);
        play_next = view.findViewById(R.id.play_next);
        play_shuffle = view.findViewById(R.id.play_shuffle);

        layout_video = view.findViewById(R.id.layout_video);
        layout_download = view.findViewById(R.id.layout_download);
        like_current_song= view.findViewById(R.id.like_current_song);

        current = view.findViewById(R.id.current);
        song_list_name_current = view.findViewById(R.id.song_list_name_current);
        song_count = view.findViewById(R.id.song_count);
        add_to_play_list = view.findViewById(R.id.add_to_play_list);

        cover_song_current = view.findViewById(R.id.cover_song_current);

        song_Name = view.findViewById(R.id.song_Name);
        song_Description = view.findViewById(R.id.song_Description);
        download_current_song = view.findViewById(R.id.download_current_song);
        Option_current_song = view.findViewById(R.id.Option_current_song);

    }
}
