/*
 * Drives the home screen's trending list into the player and checks that playback, the stored
 * queue and index, listening history, like and subscribe toggles, channel links, the bottom-sheet
 * queue and the video button stay consistent with one another. Before each test, six media sources
 * are registered with Robolectric's ShadowMediaPlayer, and the Volley requests already pending are
 * snapshotted into earlier. The helpers build on each other: home launches and waits for the
 * trending list, and playTrending taps a row and waits for the player fragment with the media
 * player running. The assertions then read StorageUtil, DBManager and the fragment's views.
 * SongActionsTest reuses these static helpers.
 */
package com.norvorix.musicassamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.Fragment.ChannelViewFragment;
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.models.StorageUtil;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.sqlite.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PlaybackTest extends AppTest {

    static Set<Object> earlier;

    @Before
    public void registerSongs() {
        // Registration runs before any test launches an activity, so the first prepare already
        // finds its source.
        registerMedia();
        earlier = requests();
    }

    static void registerMedia() {
        for (int i = 1; i <= 6; i++) {
            // MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay, so
            // playback starts as soon as prepare is called and ends after one simulated second.
            // The loop covers link("2001") through link("2006").
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link("200" + i)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }


    static View row(View parent, int listId, int index) {
        // Polls until the list exists and has bound a holder at that adapter position;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // row beyond the laid-out area keeps this condition false.
        waitFor(() -> {
            RecyclerView rv = parent.findViewById(listId);
            return rv != null && rv.findViewHolderForAdapterPosition(index) != null;
        });
        return ((RecyclerView) parent.findViewById(listId)).findViewHolderForAdapterPosition(index).itemView;
    }

    static void tapRow(View parent, int listId, int index) {
        row(parent, listId, index).performClick();
    }

    static PlayerFragment playTrending(HomeNavActivity a, int index) {
        tapRow(screen(a), R.id.trandingRecyclerView, index);
        // Returns only after both the fragment swap and the start of playback, so callers can read
        // storage and views at once.
        waitFor(() -> shown(a) instanceof PlayerFragment && a.mediaPlayer.isPlaying());
        return (PlayerFragment) shown(a);
    }

    static HomeNavActivity home() {
        HomeNavActivity a = launchAsRahul();
        // Waiting for the trending list on the shown screen lets playTrending tap a row straight
        // away.
        waitFor(() -> screen(a).findViewById(R.id.trandingRecyclerView) != null);
        return a;
    }

    static void assertPlaying(HomeNavActivity a, String songId) {
        // Compares the shadow player's current data source with the registered link for songId;
        // this identifies what was prepared, not whether it is playing.
        assertEquals(DataSource.toDataSource(link(songId)), shadowOf(a.mediaPlayer).getDataSource());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Volley requests not yet answered and delivered (none is cancelled). */
    static Set<Object> requests() {
        Set<Object> out = new HashSet<>();
        // Volley's cancelAll(RequestFilter) offers each queued request to the filter. Set.add
        // returns true for a request not yet collected, so the filter answers false and cancels
        // nothing while every request lands in out.
        new mySingleTon(context()).getRequestQueue().cancelAll(r -> !out.add(r));
        return out;
    }

    /** True when every request this test sent has been answered; a looper reset may strand earlier ones. */
    static boolean quiet() {
        // containsAll on an empty current set is true, so a test with no pending requests counts
        // as quiet.
        return earlier.containsAll(requests());
    }

    static int icon(View root, int id) {
        // Reads the resource id Robolectric recorded when the drawable was created, so icons are
        // compared by resource rather than by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A real tap: down and up, so a disabled view ignores it. */
    static void touch(View v) {
        // Both events share one down time, with the up 10 ms later at the same point (1, 1) inside
        // the view, so the view sees a short tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // View.onTouchEvent posts the click on ACTION_UP instead of running it, so idling the main
        // looper lets any click finish before touch returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View openLibrary(HomeNavActivity a, int button) {
        a.findViewById(R.id.nav_library).performClick();
        waitFor(() -> screen(a).findViewById(button) != null);
        screen(a).findViewById(button).performClick();
        // Idling after the second click lets the fragment transaction run, so the returned screen
        // is the newly opened one rather than the library menu.
        shadowOf(Looper.getMainLooper()).idle();
        return screen(a);
    }

    static HomeNavActivity backHome(HomeNavActivity a) {
        a.findViewById(R.id.nav_home).performClick();
        waitFor(() -> screen(a).findViewById(R.id.trandingRecyclerView) != null);
        return a;
    }

    static musicStar song(int q) {
        // q fills the first field, which the history test reads back as the q_id, and the name
        // "Song q". The link uses "9" + q, so it never equals one of the six registered links.
        return new musicStar(String.valueOf(q), "9" + q, "1", "Song " + q, "", "", "", "5001", "0", "NA", "0", "0", "0", link("9" + q), "", "", "", "", "0");
    }

    @Test
    public void playFromListStoresQueueHistoryAndShowsPlayer() {
        HomeNavActivity a = home();
        // Trending row 2 plays source 2004. The whole six-row list becomes the stored queue with 2
        // as its index, and history gets exactly one entry.
        PlayerFragment player = playTrending(a, 2);
        StorageUtil storage = new StorageUtil(a);
        assertEquals(6, storage.loadAudio().size());
        assertEquals(2, storage.loadAudioIndex());
        assertEquals("Dil Ki Baat", storage.loadAudio().get(2).getSong_name());
        ArrayList<musicStar> history = new DBManager(a).open().getHistoryData();
        assertEquals(1, history.size());
        assertEquals("2004", history.get(0).getSong_id());
        assertPlaying(a, "2004");
        assertEquals("Dil Ki Baat", text(player.getView(), R.id.name_current_song));
        // Back on home, the recent list must show the song just played and not the first trending
        // song, which this test never played.
        a.findViewById(R.id.nav_home).performClick();
        waitFor(() -> screen(a).findViewById(R.id.recentRecyclerView) != null
                && shows(screen(a).findViewById(R.id.recentRecyclerView), "Dil Ki Baat"));
        assertFalse(shows(screen(a).findViewById(R.id.recentRecyclerView), "River Song"));
    }

    @Test
    public void playPauseFollowsTheTappedButton() {
        HomeNavActivity a = home();
        PlayerFragment player = playTrending(a, 0);
        StorageUtil storage = new StorageUtil(a);
        assertTrue(storage.isPlaying());
        View button = player.getView().findViewById(R.id.main_play_pause);
        // One button toggles. The first click pauses, and the media player, the stored flag and
        // the icon all switch to the play state; the second click restores all three, and the
        // pause icon is the one shown while playing.
        button.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertFalse(storage.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, icon(player.getView(), R.id.main_play_pause));
        button.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertTrue(storage.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, icon(player.getView(), R.id.main_play_pause));
    }

    @Test
    public void nextAndPreviousStayAtTheEndsAndCompletionPlaysNext() {
        HomeNavActivity a = home();
        PlayerFragment player = playTrending(a, 0);
        View v = player.getView();
        StorageUtil storage = new StorageUtil(a);
        // At index 0, previous does not wrap to the last song: the index and source stay at 0 and
        // 2003.
        v.findViewById(R.id.play_previous).performClick();
        assertEquals(0, storage.loadAudioIndex());
        assertPlaying(a, "2003");
        // Idling 1100 ms passes the 1000 ms duration registered for each source, so completion
        // fires and advances to index 1, source 2006.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, storage.loadAudioIndex());
        assertPlaying(a, "2006");
        assertEquals("City Lights", text(v, R.id.name_current_song));
        // Pauses before stepping forward; the pause icon checked later shows that next resumes
        // playback.
        v.findViewById(R.id.main_play_pause).performClick();
        // From index 1, five clicks would reach 6, but the index stops at the last position 5
        // (source 2002) instead of wrapping.
        for (int i = 0; i < 5; i++) {
            v.findViewById(R.id.play_next).performClick();
        }
        assertEquals(5, storage.loadAudioIndex());
        assertPlaying(a, "2002");
        assertEquals("Xoru Xoru Kotha", text(v, R.id.name_current_song));
        assertEquals(android.R.drawable.ic_media_pause, icon(v, R.id.main_play_pause));
        // Previous from 5 goes to 4, source 2005.
        v.findViewById(R.id.play_previous).performClick();
        assertEquals(4, storage.loadAudioIndex());
        assertPlaying(a, "2005");
        assertEquals("Borgeet Morning", text(v, R.id.name_current_song));
    }

    @Test
    public void likeAndUnlikeTheCurrentSongFollowInLikedList() {
        HomeNavActivity a = home();
        View v = playTrending(a, 0).getView();
        // The song starts liked. Waiting until this test's requests are all answered, as well as
        // for the red icon, means the tap acts on the state loaded from the server.
        waitFor(() -> quiet() && icon(v, R.id.like_current_song) == R.mipmap.ic_red_like);
        v.findViewById(R.id.like_current_song).performClick();
        waitFor(() -> icon(v, R.id.like_current_song) == R.mipmap.ic_like_hollow);
        View liked = openLibrary(a, R.id.like_song);
        waitFor(() -> liked.findViewById(R.id.like_disp).getVisibility() == View.VISIBLE);
        assertFalse(shows(liked, "River Song"));
        // Playing again from home rebuilds the player view. The hollow icon it settles on shows
        // the unlike was kept, and liking again must bring the song back into the liked list.
        View w = playTrending(backHome(a), 0).getView();
        waitFor(() -> quiet() && icon(w, R.id.like_current_song) == R.mipmap.ic_like_hollow);
        w.findViewById(R.id.like_current_song).performClick();
        waitFor(() -> icon(w, R.id.like_current_song) == R.mipmap.ic_red_like);
        View again = openLibrary(a, R.id.like_song);
        waitFor(() -> shows(again.findViewById(R.id.liked_recyclerView), "River Song"));
    }

    /**
     * Reloads the home feed and returns the visible texts of its sixth row. SwipeRefreshLayout has
     * no public call that fires its listener, so the private mListener field is read by reflection
     * and onRefresh is called directly. This depends on that field name in the support library.
     */
    static String subscribedRow(HomeNavActivity a) throws Exception {
        backHome(a);
        SwipeRefreshLayout swipe = screen(a).findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        RecyclerView rows = screen(a).findViewById(R.id.recyclerViewHome);
        waitFor(() -> !swipe.isRefreshing() && rows.findViewHolderForAdapterPosition(5) != null);
        return texts(rows.findViewHolderForAdapterPosition(5).itemView).toString();
    }

    @Test
    public void subscribeAndUnsubscribeFromThePlayer() throws Exception {
        HomeNavActivity a = home();
        // Trending row 1 is a song whose channel is not yet subscribed, so its label starts as
        // "Subscribe Now" and the tap turns it into "Subscribed".
        View v = playTrending(a, 1).getView();
        TextView subscribe = v.findViewById(R.id.subsc_hannel_now);
        waitFor(() -> quiet() && subscribe.getText().toString().equals("Subscribe Now"));
        subscribe.performClick();
        waitFor(() -> subscribe.getText().toString().trim().equals("Subscribed"));
        // After subscribing, the sixth home row must include that channel. After unsubscribing it
        // must drop it while still listing the other channel seen there.
        assertTrue(subscribedRow(a).contains("Guwahati Rock Union"));
        // Replaying row 1 gives a fresh player view whose label must already read Subscribed once
        // its requests settle.
        TextView again = playTrending(a, 1).getView().findViewById(R.id.subsc_hannel_now);
        waitFor(() -> quiet() && again.getText().toString().equals("Subscribed"));
        again.performClick();
        waitFor(() -> again.getText().toString().equals("Subscribe Now"));
        String row = subscribedRow(a);
        assertFalse(row.contains("Guwahati Rock Union"));
        assertTrue(row.contains("Brahmaputra Melodies"));
    }

    @Test
    public void channelNameOpensThatChannel() {
        HomeNavActivity a = home();
        View v = playTrending(a, 2).getView();
        // Row 2's channel name is filled in asynchronously, so the test waits for it before
        // tapping.
        waitFor(() -> text(v, R.id.channel_name_current).equals("Brahmaputra Melodies"));
        v.findViewById(R.id.channel_name_current).performClick();
        // The channel screen must list a song of that channel and not one from another channel.
        waitFor(() -> shown(a) instanceof ChannelViewFragment && shows(screen(a), "River Song"));
        assertEquals("Brahmaputra Melodies", text(screen(a), R.id.channel_name));
        assertFalse(shows(screen(a), "City Lights"));
    }

    @Test
    public void bottomSheetRowPlaysThatRow() {
        HomeNavActivity a = home();
        View v = playTrending(a, 0).getView();
        // Row 4 of the player's bottom-sheet list plays source 2005, sets the stored index to 4
        // and updates both name views of the player in place.
        tapRow(v, R.id.sheet_recyclerview, 4);
        waitFor(() -> a.mediaPlayer.isPlaying());
        assertPlaying(a, "2005");
        assertEquals(4, new StorageUtil(a).loadAudioIndex());
        assertEquals("Borgeet Morning", text(v, R.id.name_current_song));
        assertEquals("Borgeet Morning", text(v, R.id.song_name_current));
    }

    @Test
    public void videoButtonIsDisabledForASongWithoutVideo() {
        HomeNavActivity a = home();
        View v = playTrending(a, 2).getView();
        View video = v.findViewById(R.id.layout_video);
        // performClick would run the listener even on a disabled view, so touch is used to tap the
        // way a user would.
        assertFalse(video.isEnabled());
        touch(video);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Moving to index 3, whose song has a video, enables the button. The tap then starts
        // PlayerActivity with the video link under video_string.
        v.findViewById(R.id.play_next).performClick();
        assertTrue(video.isEnabled());
        touch(video);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://video.example/watch?v=bihu2001", started.getStringExtra("video_string"));
    }

    @Test
    public void historyKeepsTheFiftyHighestQidsNewestFirst() {
        DBManager db = new DBManager(context()).open();
        for (int i = 0; i < 55; i++) {
            // Because 7 and 55 share no factor, (i * 7) % 55 + 1 visits each of 1 to 55 exactly
            // once in scrambled order: i = 0 gives 1, i = 1 gives 8, and i = 8 gives 2.
            db.insert(song((i * 7) % 55 + 1));
        }
        ArrayList<musicStar> history = db.getHistoryData();
        // Only 50 of the 55 rows come back, with q_id running from 55 down to 6. So the result
        // follows q_id, not insertion order, and the five lowest are dropped.
        assertEquals(50, history.size());
        for (int i = 0; i < 50; i++) {
            assertEquals(String.valueOf(55 - i), history.get(i).getQ_id());
        }
    }
}
