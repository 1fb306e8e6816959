/*
 * onCreate restores the user from the saved login JSON or, failing that, shows the sign-in form.
 * Once a user is known, checkPreferences shows either the preference picker or the home layout
 * with its navigation row. Screens are swapped into one container: top screens clear the back
 * stack and nested ones stack on it. The activity owns the single MediaPlayer, the playback status
 * and the queue kept in StorageUtil. It also holds what screens pass each other, such as the
 * chosen artist, the channel data or the song to add to a playlist. Every server call made here
 * goes through post with a map built by form.
 */
package com.norvorix.musicassamapp;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.StaggeredAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.Fragment.AllArtistFragment;
import com.norvorix.musicassamapp.Fragment.AllPlayListFragment;
import com.norvorix.musicassamapp.Fragment.ArtistFragment;
import com.norvorix.musicassamapp.Fragment.ChannelFragment;
import com.norvorix.musicassamapp.Fragment.ChannelSearchFragment;
import com.norvorix.musicassamapp.Fragment.ChannelViewFragment;
import com.norvorix.musicassamapp.Fragment.DownloadFragment;
import com.norvorix.musicassamapp.Fragment.FavouriteFragment;
import com.norvorix.musicassamapp.Fragment.HelpFragment;
import com.norvorix.musicassamapp.Fragment.HomeFragment;
import com.norvorix.musicassamapp.Fragment.LikedFragment;
import com.norvorix.musicassamapp.Fragment.LocalMusicFragment;
import com.norvorix.musicassamapp.Fragment.NoChannelFragment;
import com.norvorix.musicassamapp.Fragment.NotificationFragment;
import com.norvorix.musicassamapp.Fragment.PlayListFragment;
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.Fragment.PreferenceFragment;
import com.norvorix.musicassamapp.Fragment.SearchFragment;
import com.norvorix.musicassamapp.Fragment.VideoFragment;
import com.norvorix.musicassamapp.Interface.PlaybackStatus;
import com.norvorix.musicassamapp.models.Artist;
import com.norvorix.musicassamapp.models.ChannelData;
import com.norvorix.musicassamapp.models.StorageUtil;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.models.preference;
import com.norvorix.musicassamapp.sqlite.DBManager;
import com.norvorix.musicassamapp.utility.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The launcher. It signs the user in, lets a new user pick preferences, then hosts every screen
 * in one container, plays the songs and holds what the screens hand each other.
 */
public class HomeNavActivity extends AppCompatActivity {
    /**
     * These request codes tell the speech result and the audio-permission result apart in their
     * callbacks.
     */
    private static final int SPEECH_REQUEST = 100;
    private static final int AUDIO_PERMISSION_REQUEST = 101;

    /**
     * user_2 is null until a saved login decodes or sign-in succeeds. checkPreferences,
     * addPreferences, showChannelTab, download_song and start read it without a check.
     */
    User user_2;
    /**
     * These hand-off fields are set through a method here just before another screen opens, and
     * read back through the matching getter.
     */
    ChannelData channelData;
    Artist artist;
    ArrayList<Artist> artistList;
    musicStar playlistAddition;
    /**
     * searchPhrase is null when search is opened from the navigation row, and holds the recognised
     * phrase when search is opened by voice.
     */
    String searchPhrase;
    ProgressDialog progressDialog;
    CircleImageView notification_badge;
    RequestQueue requestQueue;
    StorageUtil storageUtil;
    /**
     * There is at most one player, because playSong releases the old one before creating the next.
     * The status starts as PAUSED and changes only through setStatus.
     */
    MediaPlayer mediaPlayer;
    PlaybackStatus playbackStatus = PlaybackStatus.PAUSED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // This is the same queue mySingleTon gives the fragments, since the queue is static there.
        requestQueue = new mySingleTon(this).getRequestQueue();
        storageUtil = new StorageUtil(this);
        String detail = getSharedPreferences("LOGIN_DATA", MODE_PRIVATE).getString("detail", null);
        if (detail != null) {
            // If decoding gives null, user_2 stays null and the sign-in form is shown.
            user_2 = utils.getDecodedUserAll(detail);
        }
        // Both a saved login and a fresh sign-in go through checkPreferences, so the server is
        // asked about preferences on every start.
        if (user_2 == null) {
            showSignIn();
        } else {
            checkPreferences();
        }
    }

    private void showSignIn() {
        // This replaces the whole content view; showHome or choosePreferences later replaces it
        // again.
        setContentView(R.layout.sign_in);
        final EditText email = findViewById(R.id.email);
        final EditText password = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the server decides whether the pair is valid.
                if (email.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
                    Toast.makeText(HomeNavActivity.this, "Enter your email and password", Toast.LENGTH_SHORT).show();
                } else {
                    signIn(email.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    private void signIn(final String email, final String password) {
        showProgressDialog("Signing in...");
        // The dialog is hidden on both outcomes: here when a reply arrives, and in networkError
        // when the request fails.
        post(appUrl.LOGIN_URL, form("email", email, "password", password), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // The reply is the user's JSON; anything else means the sign-in was refused.
                user_2 = utils.getDecodedUserAll(response);
                if (user_2 == null) {
                    Toast.makeText(HomeNavActivity.this, "Wrong email or password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The raw reply is saved rather than the decoded user, so onCreate and
                // ChannelContentFragment decode it again. commit writes synchronously, so the
                // login is stored before the preference check starts.
                getSharedPreferences("LOGIN_DATA", MODE_PRIVATE).edit().putString("detail", response).commit();
                checkPreferences();
            }
        }, networkError);
    }

    /**
     * A user with no preferences yet picks them first; everyone else goes straight to Home.
     */
    private void checkPreferences() {
        post(appUrl.PREFERENCE_DATA, form("user_id", user_2.getUser_id()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty array means the user has picked no preferences yet. A non-empty
                    // array, or a reply that is not JSON, both lead to Home.
                    if (new JSONArray(response).length() == 0) {
                        choosePreferences();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showHome();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure also leads to Home, so the picker appears only after an empty
                // reply.
                showHome();
            }
        });
    }

    private void choosePreferences() {
        setContentView(R.layout.fragment_preference);
        final RecyclerView recyclerView = findViewById(R.id.Preference_recycler_edit);
        // The grid has three rows and scrolls sideways.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        final ArrayList<preference> preferences = new ArrayList<>();
        // checkList is handed to StaggeredAdapter, and Proceed reads its entries as indexes into
        // preferences.
        final ArrayList<Integer> checkList = new ArrayList<>();
        // The preference list is requested with an empty form.
        post(appUrl.PREFERENCES, form(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        preferences.add(new preference(object.getString("pref_name"), object.getString("pref_type"), object.getString("pref_id")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The adapter is set even when parsing fails, over whatever preferences were
                    // read before the error.
                    recyclerView.setAdapter(new StaggeredAdapter(HomeNavActivity.this, preferences, checkList));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the choices cannot be loaded, the picker is skipped and Home opens.
                showHome();
            }
        });
        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                for (int position : checkList) {
                    // The picked ids are joined with commas and no leading comma, in checkList
                    // order. For example, positions 2 and 0 holding ids 7 and 3 give 7,3, while no
                    // picks give an empty string, which is still sent.
                    ids.append(ids.length() == 0 ? "" : ",").append(preferences.get(position).getPref_id());
                }
                addPreferences(ids.toString());
            }
        });
    }

    private void addPreferences(final String ids) {
        showProgressDialog("Please wait...");
        post(appUrl.ADD_PREFERENCES, form("user_id", user_2.getUser_id(), "preferences", ids), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // Home opens whatever the reply says.
                showHome();
            }
        }, networkError);
    }

    private void showHome() {
        setContentView(R.layout.activity_home_nav);
        notification_badge = findViewById(R.id.notification_badge);
        // The badge is hidden only when the saved status is exactly 0; a missing value defaults to
        // 1, so the badge keeps showing.
        if ("0".equals(getSharedPreferences("NOTIF_STAT", MODE_PRIVATE).getString("not_stat", "1"))) {
            hideCircularImageView();
        }
        findViewById(R.id.nav_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore_home_fragment();
            }
        });
        findViewById(R.id.nav_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new VideoFragment());
            }
        });
        findViewById(R.id.nav_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phrase is cleared so an earlier voice phrase is no longer returned by
                // getSearchPhrase.
                searchPhrase = null;
                showScreen(new SearchFragment());
            }
        });
        findViewById(R.id.nav_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new FavouriteFragment());
            }
        });
        findViewById(R.id.nav_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel tab asks the server each time which screen to show.
                showChannelTab();
            }
        });
        findViewById(R.id.nav_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new NotificationFragment());
            }
        });
        findViewById(R.id.nav_preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new PreferenceFragment());
            }
        });
        findViewById(R.id.nav_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new HelpFragment());
            }
        });
        // Home is the first screen after every entry path: a saved login, a fresh sign-in or the
        // preference picker.
        showScreen(new HomeFragment());
    }

    /**
     * A top screen from the navigation row: whatever was opened on top of the last one is dropped.
     */
    private void showScreen(Fragment fragment) {
        // Every back-stack entry is popped before the swap, so pressing back on a top screen
        // leaves the activity instead of returning to a nested screen.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * A screen opened from another one: it goes on the back stack, so back returns to that one.
     */
    private void addFragment(Fragment fragment) {
        // A nested screen replaces the current one in the same container, so only one screen shows
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    private void showChannelTab() {
        post(appUrl.HAS_CHANNEL, form("user_id", user_2.getUser_id()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact reply true opens the channel; any other text opens the screen for
                // users without a channel.
                showScreen(response.equals("true") ? new ChannelFragment() : new NoChannelFragment());
            }
        }, networkError);
    }

    public void restoreChannelFragment() {
        showScreen(new ChannelFragment());
    }

    public void restore_home_fragment() {
        showScreen(new HomeFragment());
    }

    public void restore_channel_search_fragment() {
        addFragment(new ChannelSearchFragment());
    }

    public void restore_allPlayList_fragment() {
        addFragment(new AllPlayListFragment());
    }

    public void restore_allLikedSongs_fragment() {
        addFragment(new LikedFragment());
    }

    public void restore_download_fragment() {
        addFragment(new DownloadFragment());
    }

    public void showLocalMusicFragment() {
        // Android 13 and later grant audio files through READ_MEDIA_AUDIO, while older versions
        // use READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // This returns at once. After a grant, onRequestPermissionsResult calls this method
            // again, and the check then passes.
            requestPermissions(new String[]{permission}, AUDIO_PERMISSION_REQUEST);
            return;
        }
        addFragment(new LocalMusicFragment());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result does nothing, so the local music screen does not open.
        if (requestCode == AUDIO_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLocalMusicFragment();
        }
    }

    /**
     * The device's music as songs whose file_link is the file. q_id stays null, so the history
     * table numbers each play itself.
     */
    public ArrayList<musicStar> loadAudio() {
        ArrayList<musicStar> audioList = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The arguments follow the server's field order used in SongListFragment: the
                // title goes into song_name, the artist into song_description and the file path
                // into file_link. The rest are fixed values such as empty strings, 0 and NA.
                audioList.add(new musicStar(null, "", "", cursor.getString(0), cursor.getString(1), "", "", "",
                        "0", "NA", "0", "0", "0", cursor.getString(2), "", "", "", "", "0"));
            }
            cursor.close();
        }
        return audioList;
    }

    public void setChannelData(ChannelData channelData) {
        this.channelData = channelData;
    }

    public ChannelData getChannelData() {
        return channelData;
    }

    public void restore_channel_content_fragment() {
        addFragment(new ChannelViewFragment());
    }

    /**
     * Opens the channel of the song playing, fetched by its id.
     */
    public void addChannelViewFragment() {
        // The current song is read from the stored queue and index, so a song must have been
        // played through playAudio before this is called.
        final String channel_id = storageUtil.loadAudio().get(storageUtil.loadAudioIndex()).getChannel_id();
        post(appUrl.GET_ADVERT_CHANNEL_DATA, form("channel_id", channel_id), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    setChannelData(new ChannelData(jsonObject.getString("channel_name"), jsonObject.getString("channel_description"), jsonObject.getString("channel_cover"), jsonObject.getString("is_verified"), jsonObject.getString("Songs_uploaded"), jsonObject.getString("channel_id"), jsonObject.getString("subscriber_count"), jsonObject.getString("image")));
                    // The data is stored before the screen opens. A reply that fails to parse
                    // stores nothing and opens nothing.
                    restore_channel_content_fragment();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, networkError);
    }

    public void restore_artist_data_fragment(Artist artist) {
        // The artist is set before the screen is added, so getArtist returns it from then on.
        this.artist = artist;
        addFragment(new ArtistFragment());
    }

    public Artist getArtist() {
        return artist;
    }

    public void allArtistFragment(ArrayList<Artist> artistList) {
        // This is the same hand-off as the artist: the list is kept for getArtistList.
        this.artistList = artistList;
        addFragment(new AllArtistFragment());
    }

    public ArrayList<Artist> getArtistList() {
        return artistList;
    }

    public void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a song");
        try {
            // The recognised phrases come back through onActivityResult under SPEECH_REQUEST.
            startActivityForResult(intent, SPEECH_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Voice input is not supported here", Toast.LENGTH_SHORT).show();
        }
    }

    public String getSearchPhrase() {
        return searchPhrase;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                // Only the first match, which the recogniser ranks as most likely, is used.
                searchPhrase = result.get(0);
                // Search opens as a top screen and clears the back stack, just as the navigation
                // row does.
                showScreen(new SearchFragment());
            }
        }
    }

    public void hideCircularImageView() {
        // showHome must have run first, since notification_badge is looked up only there.
        notification_badge.setVisibility(View.GONE);
    }

    public void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        // The dialog cannot be cancelled, so every path that shows it must reach
        // hideProgressDialog; networkError does this on failure.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    public User getUser_2() {
        return user_2;
    }

    public void setUser(User user) {
        // setUser changes the user for later requests only; nothing is written to LOGIN_DATA.
        user_2 = user;
    }

    /**
     * Keeps the queue and index for the player, records the song in the history and plays it.
     */
    public void playAudio(ArrayList<musicStar> list, int index) {
        // The queue and index are stored before playing, because the completion listener and
        // moveBy read them back from storage rather than from these arguments.
        storageUtil.storeAudio(list);
        storageUtil.storeAudioIndex(index);
        // Every call adds a row to the local history, while moveBy and auto-advance do not.
        DBManager dbManager = new DBManager(this).open();
        dbManager.insert(list.get(index));
        dbManager.close();
        playSong(list.get(index));
        // A player already in the container is refreshed in place; otherwise a new one is pushed,
        // so repeated plays do not stack players.
        if (!refreshPlayer()) {
            addFragment(new PlayerFragment());
        }
    }

    /**
     * A player already showing follows the stored song; false when none shows.
     */
    private boolean refreshPlayer() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // getView is null before the fragment's view exists or after it is torn down; such a
        // player is left alone and a new one is added.
        if (fragment instanceof PlayerFragment && fragment.getView() != null) {
            ((PlayerFragment) fragment).access_current_song();
            ((PlayerFragment) fragment).populate_bottom_visible_view();
            return true;
        }
        return false;
    }

    private void playSong(musicStar song) {
        if (mediaPlayer != null) {
            // The old player is released first, so only one song plays and its native resources
            // are freed.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepareAsync returns at once, and playback starts here once the source is ready.
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback advances while a next song exists. With 3 songs at index 1 it moves to
                // index 2; at index 2 it stops and shows paused.
                if (storageUtil.loadAudioIndex() < storageUtil.loadAudio().size() - 1) {
                    nextMusic();
                    refreshPlayer();
                } else {
                    setStatus(PlaybackStatus.PAUSED);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(song.getFile_link());
            mediaPlayer.prepareAsync();
            // The status becomes playing as soon as preparation is queued, before any sound
            // starts.
            setStatus(PlaybackStatus.PLAYING);
        } catch (IOException | IllegalArgumentException e) {
            // A bad path or link lands here; the old player is already released, so nothing plays.
            setStatus(PlaybackStatus.PAUSED);
            Toast.makeText(this, "Unable to play this song", Toast.LENGTH_SHORT).show();
        }
    }

    private void setStatus(PlaybackStatus status) {
        playbackStatus = status;
        storageUtil.setPlaying(status == PlaybackStatus.PLAYING);
        // The button exists only in the home layout. Before showHome runs, findViewById returns
        // null and only the status is saved.
        ImageView button = findViewById(R.id.main_play_pause);
        if (button != null) {
            button.setImageResource(status == PlaybackStatus.PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /**
     * The public method with one View parameter has the shape an android:onClick attribute needs.
     */
    public void TogglePlayPause(View view) {
        // Nothing has been played yet.
        if (mediaPlayer == null) {
            return;
        }
        if (playbackStatus == PlaybackStatus.PLAYING) {
            mediaPlayer.pause();
            setStatus(PlaybackStatus.PAUSED);
        } else {
            // start resumes from the paused position; after a completion it plays the song again
            // from the beginning.
            mediaPlayer.start();
            setStatus(PlaybackStatus.PLAYING);
        }
    }

    public void nextMusic() {
        moveBy(1);
    }

    public void lastMusic() {
        moveBy(-1);
    }

    /**
     * Moves along the stored queue and plays that song; at either end it stays on the end song.
     */
    private void moveBy(int step) {
        ArrayList<musicStar> list = storageUtil.loadAudio();
        int index = storageUtil.loadAudioIndex() + step;
        // An out-of-range index does nothing. For example, next on the last of 3 songs gives
        // 2+1=3, which is not below 3, and the stored index stays at 2.
        if (index < 0 || index >= list.size()) {
            return;
        }
        storageUtil.storeAudioIndex(index);
        playSong(list.get(index));
    }

    public void popupAction(final musicStar song, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenu().add("Play");
        popupMenu.getMenu().add("Add to playlist");
        popupMenu.getMenu().add("Download");
        popupMenu.getMenu().add("Share");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String title = item.getTitle().toString();
                // Items are matched by title, so these strings must match the ones added above;
                // any title not matched is treated as Share.
                if (title.equals("Play")) {
                    ArrayList<musicStar> single = new ArrayList<>();
                    single.add(song);
                    // Play queues only this one song, so playback stops when it ends instead of
                    // advancing.
                    playAudio(single, 0);
                } else if (title.equals("Add to playlist")) {
                    addToPlayList(song);
                } else if (title.equals("Download")) {
                    download_song(song);
                } else {
                    share_song(song);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    public void download_song(final musicStar song) {
        try {
            // A link DownloadManager cannot take, such as a file path from loadAudio, throws
            // IllegalArgumentException, which the catch below handles.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(song.getFile_link()));
            request.setTitle(song.getSong_name());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The song name becomes the file name with .mp3 added, whatever the link's type.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, song.getSong_name() + ".mp3");
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Toast.makeText(this, "This song cannot be downloaded", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show();
        // The download is registered on the server only after enqueue succeeds, and the reply is
        // ignored.
        post(appUrl.REGISTER_DOWNLOAD, form("user_id", user_2.getUser_id(), "song_id", song.getSong_id()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, networkError);
    }

    public void share_song(musicStar song) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, song.getSong_name());
        // The name and the link are shared as text, one per line.
        intent.putExtra(Intent.EXTRA_TEXT, song.getSong_name() + "\n" + song.getFile_link());
        startActivity(Intent.createChooser(intent, "Share song"));
    }

    public void addToPlayList(musicStar song) {
        // The song is kept so getPlaylistAddition returns it once the playlist screen opens.
        playlistAddition = song;
        addFragment(new PlayListFragment());
    }

    public musicStar getPlaylistAddition() {
        return playlistAddition;
    }

    /**
     * Uploads a new song: the audio file first, then the song with all its fields. A failure at
     * either step stops there with a message.
     */
    public void start(String musicPath, final String song_id, final String song_name, final String song_description,
                      final String cover_thumb, final String cover_medium, final String channel_id, final String video_duration,
                      final String video_link, final String contents_link, final String language, final String genere,
                      final String created_at, final String updated_at) {
        final String file;
        try {
            // The whole file is read into memory and Base64-encoded without line breaks, which
            // makes it about 4/3 its size; for example, a 3 MB file becomes about 4 MB of form
            // text.
            file = Base64.encodeToString(Files.readAllBytes(new File(musicPath).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            // The progress dialog is dismissed on every exit path of the upload, including this
            // one.
            hideProgressDialog();
            Toast.makeText(this, "Cannot read the music file", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file keeps its extension and gets the song id as a prefix. For example,
        // /music/a.b/song.mp3 with id 42 gives 42.mp3, while /music/a.b/song gives 42song, because
        // the position after the last slash is past the folder's dot.
        final String file_name = song_id + musicPath.substring(Math.max(musicPath.lastIndexOf('.'), musicPath.lastIndexOf('/') + 1));
        post(appUrl.UPLOAD_FILE, form("file_name", file_name, "file", file), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The upload must reply exactly success before the song record is posted, so no
                // song is added for a file that failed.
                if (!response.equals("success")) {
                    hideProgressDialog();
                    Toast.makeText(HomeNavActivity.this, "Music upload failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // file_link is contents_link joined to the stored file name with no separator, so
                // contents_link must end where the file name should begin.
                post(appUrl.ADD_SONG_CONTENT, form("song_id", song_id, "song_name", song_name, "song_description", song_description,
                        "cover_thumb", cover_thumb, "cover_medium", cover_medium, "channel_id", channel_id, "video_duration", video_duration,
                        "video_link", video_link, "file_link", contents_link + file_name, "language", language, "genere", genere,
                        "created_at", created_at, "updated_at", updated_at, "user_id", user_2.getUser_id()), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Toast.makeText(HomeNavActivity.this, response.equals("success") ? "Song uploaded" : "Adding the song failed", Toast.LENGTH_SHORT).show();
                    }
                }, networkError);
            }
        }, networkError);
    }

    /**
     * Sends a form to one of the server's scripts, as every screen does.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // getParams returns the caller's map itself whenever Volley builds the request body.
        requestQueue.add(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        });
    }

    /**
     * form takes keys and values in turns, so form("a","1","b","2") gives {a=1, b=2}. No arguments
     * give an empty map, a repeated key keeps its last value, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private Map<String, String> form(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * networkError is shared by calls that may have shown the progress dialog; dismissing a dialog
     * that is not showing does nothing.
     */
    private final Response.ErrorListener networkError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgressDialog();
            Toast.makeText(HomeNavActivity.this, "Network error", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        // The player is released so no sound or native resources outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
