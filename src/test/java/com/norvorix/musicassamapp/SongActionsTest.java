/*
 * Exercises the actions offered on a song beyond plain playback: the row options menu, sharing,
 * downloading through DownloadManager, adding to and playing playlists, and deleting a playlist.
 * It also covers playing device audio from MediaStore and playlist storage in DBManager, including
 * opening an older database file. It reuses PlaybackTest's static helpers for launching,
 * navigation and playback checks, and registers the same six media sources before each test.
 * Robolectric shadows of DownloadManager, PopupMenu, dialogs and toasts let each test read back
 * the request, menu, dialog or toast its click produced.
 */
package com.norvorix.musicassamapp;

import static com.norvorix.musicassamapp.PlaybackTest.assertPlaying;
import static com.norvorix.musicassamapp.PlaybackTest.backHome;
import static com.norvorix.musicassamapp.PlaybackTest.home;
import static com.norvorix.musicassamapp.PlaybackTest.openLibrary;
import static com.norvorix.musicassamapp.PlaybackTest.playTrending;
import static com.norvorix.musicassamapp.PlaybackTest.row;
import static com.norvorix.musicassamapp.PlaybackTest.tapRow;
import static com.norvorix.musicassamapp.PlaybackTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.norvorix.musicassamapp.Fragment.LocalMusicFragment;
import com.norvorix.musicassamapp.Fragment.PlayListFragment;
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.models.StorageUtil;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.models.playlist;
import com.norvorix.musicassamapp.sqlite.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

public class SongActionsTest extends AppTest {

    @Before
    public void registerSongs() {
        // These tests play links from the same six registered sources, so each one needs them
        // registered before it starts.
        PlaybackTest.registerMedia();
    }

    static AlertDialog dialog() {
        // Returns whichever dialog opened last; the cast fails if it is not a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, pre-order search that starts with root itself and returns the first view of
        // the given class, or null when none matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof check sits in the loop condition, so a leaf view simply ends the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Playlist ids are the creation time in ms, so two made in one ms would share an id. */
    static void nextMillisecond() {
        // Spins through waitFor on the wall clock until it has moved past the captured
        // millisecond.
        long now = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > now);
    }

    static ShadowDownloadManager downloads(Context c) {
        return shadowOf((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    static Intent sharedText(HomeNavActivity a) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each share can be
        // read only once. The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void optionsMenuOffersEachActionAndDoesIt() {
        HomeNavActivity a = home();
        View list = openLibrary(a, R.id.download_view);
        // The first row of the downloads screen is used here, and the later checks show it holds
        // source 2001.
        row(list, R.id.liked_recyclerView, 0).findViewById(R.id.options_song).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            titles.append(menu.getItem(i).getTitle()).append(';');
        }
        // The menu must offer exactly these four items in this order, because the indexes used
        // below rely on it.
        assertEquals("Play;Add to playlist;Download;Share;", titles.toString());
        PopupMenu.OnMenuItemClickListener click = shadowOf(popup).getOnMenuItemClickListener();
        // Items are fired in reverse. Share (3) and download (2) keep the same screen, while add
        // to playlist (1) and play (0) each switch the shown fragment and are awaited.
        click.onMenuItemClick(menu.getItem(3));
        assertTrue(sharedText(a).getStringExtra(Intent.EXTRA_TEXT).contains(link("2001")));
        click.onMenuItemClick(menu.getItem(2));
        ShadowDownloadManager dm = downloads(a);
        assertEquals(1, dm.getRequestCount());
        assertEquals(link("2001"), shadowOf(dm.getRequest(0)).getUri().toString());
        click.onMenuItemClick(menu.getItem(1));
        waitFor(() -> shown(a) instanceof PlayListFragment);
        assertEquals("Rongali Bihu Dhol", text(screen(a), R.id.playlsit_song_name));
        click.onMenuItemClick(menu.getItem(0));
        waitFor(() -> shown(a) instanceof PlayerFragment && a.mediaPlayer.isPlaying());
        assertPlaying(a, "2001");
        // Play from the menu replaces the queue with just that one song.
        assertEquals(1, new StorageUtil(a).loadAudio().size());
    }

    @Test
    public void downloadFetchesTheFileAndTheServerListsIt() {
        HomeNavActivity a = home();
        // Trending row 1 is source 2006. Downloading it shows a toast and files exactly one
        // request.
        playTrending(a, 1).getView().findViewById(R.id.download_current_song).performClick();
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager dm = downloads(a);
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals(link("2006"), request.getUri().toString());
        // The destination is the public Music directory, with the song name plus .mp3 as the file
        // name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "City Lights.mp3").getPath(), request.getDestination().getPath());
        View list = openLibrary(a, R.id.download_view);
        // The downloads list must show the new song next to the one already on it and hide the
        // empty-list text.
        waitFor(() -> shows(list.findViewById(R.id.liked_recyclerView), "City Lights"));
        assertTrue(shows(list.findViewById(R.id.liked_recyclerView), "Rongali Bihu Dhol"));
        assertEquals(View.GONE, list.findViewById(R.id.like_disp).getVisibility());
        tapRow(list, R.id.liked_recyclerView, 0);
        waitFor(() -> shown(a) instanceof PlayerFragment && a.mediaPlayer.isPlaying());
        backListsOnce(a, R.id.liked_recyclerView, 2);
    }

    @Test
    public void downloadsScreenShowsEmptyTextForAUserWithNone() {
        // This account has no downloads, so the adapter is attached but empty and like_disp shows
        // the empty-list text.
        HomeNavActivity a = launchSignedIn("priya@example.com", "priya123");
        View list = openLibrary(a, R.id.download_view);
        RecyclerView rows = list.findViewById(R.id.liked_recyclerView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.like_disp).getVisibility());
        assertEquals("No downloads yet", text(list, R.id.like_disp));
    }

    @Test
    public void shareSendsTheSongNameAndLink() {
        HomeNavActivity a = home();
        // Row 1 of the player's player_discreete_vw list is the card for source 2006. Its options
        // button shares at once, with no menu in between.
        View card = row(playTrending(a, 1).getView(), R.id.player_discreete_vw, 1);
        card.findViewById(R.id.options).performClick();
        Intent send = sharedText(a);
        assertEquals("text/plain", send.getType());
        assertEquals("City Lights", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject holds the name alone; the text holds the name and the link on two lines.
        assertEquals("City Lights\n" + link("2006"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addToANewPlaylistThenOpenAndPlayIt() {
        HomeNavActivity a = home();
        // Two songs are played in turn, so the one in the player when the playlist is made is
        // source 2003.
        playTrending(a, 1);
        View player = playTrending(backHome(a), 0).getView();
        player.findViewById(R.id.add_to_play_list).performClick();
        waitFor(() -> shown(a) instanceof PlayListFragment);
        assertEquals("River Song", text(screen(a), R.id.playlsit_song_name));
        screen(a).findViewById(R.id.create_play_list).performClick();
        AlertDialog create = dialog();
        // The first EditText in the create dialog is found by class and filled with the name
        // before the positive button confirms.
        find(create.getWindow().getDecorView(), EditText.class).setText("Evening");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Play list created".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the new playlist, row 0, adds the current song, which the toast confirms at
        // once, and then returns to the player.
        tapRow(screen(a), R.id.play_list_recyclerview, 0);
        assertEquals("Music added to play list", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shown(a) instanceof PlayerFragment);
        View lists = openLibrary(a, R.id.play_list_button);
        View first = row(lists, R.id.all_play_lsit_view, 0);
        assertTrue(shows(first, "Evening"));
        // Opening a playlist lists its song names in a dialog, and choosing one plays it as a
        // queue of one.
        first.performClick();
        ListView songs = dialog().getListView();
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("River Song", songs.getAdapter().getItem(0));
        songs.performItemClick(null, 0, 0);
        waitFor(() -> shown(a) instanceof PlayerFragment && a.mediaPlayer.isPlaying());
        assertPlaying(a, "2003");
        assertEquals(1, new StorageUtil(a).loadAudio().size());
    }

    @Test
    public void longPressDeletesAPlaylist() {
        HomeNavActivity a = home();
        DBManager db = new DBManager(a).open();
        // Two playlists are created straight through DBManager, and row 1 of the list is the later
        // one.
        db.add_play_list("Morning");
        nextMillisecond();
        db.add_play_list("Evening");
        View lists = openLibrary(a, R.id.play_list_button);
        View evening = row(lists, R.id.all_play_lsit_view, 1);
        assertTrue(shows(evening, "Evening"));
        // A long press asks for confirmation. The positive button deletes, and both the open list
        // and a freshly opened one must lose only that playlist.
        evening.performLongClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shows(lists, "Evening"));
        assertTrue(shows(lists, "Morning"));
        View again = openLibrary(a, R.id.play_list_button);
        waitFor(() -> shows(again, "Morning"));
        assertFalse(shows(again, "Evening"));
    }

    /**
     * Inserts a MediaStore audio row through the content resolver and returns the DATA path stored
     * for it, which is the source the player later reports. isMusic sets IS_MUSIC: 1 for a song, 0
     * otherwise.
     */
    static String insertAudio(Context c, String title, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "Local Band");
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        Uri uri = c.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // try-with-resources closes the cursor, and the single inserted row is read from the first
        // position.
        try (Cursor cursor = c.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void localMusicListsTheDeviceSongsAndPlaysOne() {
        HomeNavActivity a = home();
        String tea = insertAudio(a, "Tea Garden Song", 1);
        // This row has IS_MUSIC 0, so it must be left out of the list.
        insertAudio(a, "Alarm Tone", 0);
        insertAudio(a, "Brahmaputra Dawn", 1);
        // Only the first song's path gets media info, since it is the only one played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tea), new ShadowMediaPlayer.MediaInfo(1000, 0));
        openLibrary(a, R.id.local_music);
        // Opening local music first asks for READ_MEDIA_AUDIO. The test grants it and feeds the
        // result back by hand, after which the local music fragment appears.
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, ask.requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shown(a) instanceof LocalMusicFragment);
        View list = row(screen(a), R.id.local_recyclerView, 1);
        // Only the two music rows appear, Brahmaputra Dawn first, so row 1 is the Tea Garden Song.
        assertEquals("[Brahmaputra Dawn, Local Band, Tea Garden Song, Local Band]", texts(screen(a).findViewById(R.id.local_recyclerView)).toString());
        list.performClick();
        waitFor(() -> shown(a) instanceof PlayerFragment && a.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(tea), shadowOf(a.mediaPlayer).getDataSource());
        assertEquals("Tea Garden Song", text(shown(a).getView(), R.id.name_current_song));
        // Playing a local file is also written to history, with the newest entry at position 0.
        assertEquals("Tea Garden Song", new DBManager(a).open().getHistoryData().get(0).getSong_name());
    }

    @Test
    public void playlistContentHoldsOnlyThatPlaylistsSongs() {
        // A file of the first version, with all three tables, is upgraded when it is opened.
        SQLiteDatabase old = context().openOrCreateDatabase("JOURNALDEV_COUNTRIES.DB", 0, null);
        old.execSQL("create table CONTENT (q_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        old.execSQL("create table TABLE_PLAY_LIST (q_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        old.execSQL("create table TABLE_PLAY_LIST_NAME (play_list_id TEXT NOT NULL, play_lsit_name TEXT NOT NULL)");
        old.setVersion(1);
        old.close();
        DBManager db = new DBManager(context()).open();
        db.add_play_list("Morning");
        nextMillisecond();
        db.add_play_list("Evening");
        // A read leaves the database open for the writes that follow it.
        ArrayList<playlist> lists = db.getPlayLists();
        // The test expects getPlayLists in creation order, Morning at 0; the nextMillisecond wait
        // gives the two playlists distinct ids.
        String morning = lists.get(0).getId();
        String evening = lists.get(1).getId();
        db.insert_to_play_list(PlaybackTest.song(1), morning, "Morning");
        db.insert_to_play_list(PlaybackTest.song(2), evening, "Evening");
        db.insert_to_play_list(PlaybackTest.song(3), morning, "Morning");
        // A history insert must not show up in any playlist.
        db.insert(PlaybackTest.song(4));
        // Morning holds songs 1 and 3 in insertion order. Song 2 went to Evening, and song 4 only
        // to history.
        ArrayList<musicStar> content = db.getPlayListContent(morning);
        assertEquals(2, content.size());
        assertEquals("Song 1", content.get(0).getSong_name());
        assertEquals("Song 3", content.get(1).getSong_name());
        // Song 1 may sit in two playlists at once, giving Evening 2 entries.
        db.insert_to_play_list(PlaybackTest.song(1), evening, "Evening");
        assertEquals(2, db.getPlayListContent(evening).size());
        // Removing Morning empties its content and leaves Evening intact, which then grows to 3.
        db.remove_play_List(morning);
        db.insert_to_play_list(PlaybackTest.song(3), evening, "Evening");
        assertEquals(0, db.getPlayListContent(morning).size());
        assertEquals(3, db.getPlayListContent(evening).size());
    }
}
