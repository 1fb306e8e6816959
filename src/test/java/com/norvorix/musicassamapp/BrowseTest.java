/*
 * Robolectric tests that drive the signed-in app through its browsing screens (Home feed, search,
 * channel and artist pages, videos, notifications, preferences and help) and check both what the
 * views show and what the test server then holds. Each test starts from home(), which launches the
 * activity and returns once the feed rows appear. The tests then navigate with the open and tapRow
 * helpers and wait on conditions instead of fixed delays. playable registers a song's link with
 * ShadowMediaPlayer before launch, so that playing can later wait for real playback of that song.
 */
package com.norvorix.musicassamapp;

import static com.norvorix.musicassamapp.StartTest.find;
import static com.norvorix.musicassamapp.StartTest.open;
import static com.norvorix.musicassamapp.StartTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.norvorix.musicassamapp.Adapter.PreferenceUpdateAdapter;
import com.norvorix.musicassamapp.Fragment.AllArtistFragment;
import com.norvorix.musicassamapp.Fragment.ArtistFragment;
import com.norvorix.musicassamapp.Fragment.ChannelSearchFragment;
import com.norvorix.musicassamapp.Fragment.ChannelViewFragment;
import com.norvorix.musicassamapp.Fragment.FavouriteFragment;
import com.norvorix.musicassamapp.Fragment.HelpFragment;
import com.norvorix.musicassamapp.Fragment.HomeFragment;
import com.norvorix.musicassamapp.Fragment.NotificationFragment;
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.Fragment.PreferenceFragment;
import com.norvorix.musicassamapp.Fragment.SearchFragment;
import com.norvorix.musicassamapp.Fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

public class BrowseTest extends AppTest {

    /**
     * Registers a 60-second clip with no preparation delay for the song's stream link, so the
     * shadowed MediaPlayer can prepare and play it. It must run before the song is played, or the
     * shadow holds no media info for that source.
     */
    static void playable(String songId) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link(songId)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Waits until the player screen shows the song and the media player plays it. */
    static void playing(HomeNavActivity a, String name) {
        // All parts are rechecked together on each pass. The screen must be the player with its
        // view built, the activity's media player must exist and be playing, and the current-song
        // title must equal name. The && chain checks getView and mediaPlayer for null before it
        // dereferences them.
        waitFor(() -> shown(a) instanceof PlayerFragment && shown(a).getView() != null && a.mediaPlayer != null && a.mediaPlayer.isPlaying()
                && name.equals(((TextView) shown(a).getView().findViewById(R.id.song_name_current)).getText().toString()));
    }

    /**
     * Launches signed in as the seeded listener and returns only after the Home feed shows both a
     * song row and an artist row, so callers start from a loaded feed.
     */
    static HomeNavActivity home() {
        HomeNavActivity a = launchAsRahul();
        waitFor(() -> shows(screen(a), "River Song") && shows(screen(a), "Anu Saikia"));
        return a;
    }

    @Test
    public void pullToRefreshFetchesTheFeedAgain() {
        HomeNavActivity a = home();
        // Deleting song 2003 (River Song) on the server leaves the loaded Home untouched.
        // Reopening Home below still shows the song, so only the explicit refresh brings in the
        // new feed.
        assertEquals("success", post("deleteContent.php", "song_id", "2003"));
        open(a, a.findViewById(R.id.nav_home), HomeFragment.class);
        waitFor(() -> shows(screen(a), "Anu Saikia"));
        assertTrue(shows(screen(a), "River Song"));
        SwipeRefreshLayout swipe = refresh(a);
        // City Lights marks that the refetched feed has arrived, and the spinner check makes sure
        // the refresh listener also stopped refreshing.
        waitFor(() -> !swipe.isRefreshing() && shows(screen(a), "City Lights"));
        assertFalse(shows(screen(a), "River Song"));
        // The song must be gone from the feed cached under key home in HOME_DATA too, not only
        // from the rows on screen.
        assertFalse(a.getSharedPreferences("HOME_DATA", Context.MODE_PRIVATE).getString("home", "").contains("River Song"));
    }

    /** Pulls Home down, as the user does to fetch the feed again. */
    static SwipeRefreshLayout refresh(HomeNavActivity a) {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling its
        // onRefresh directly runs the same code a pull gesture would, without simulating touches.
        // If that field is absent in the support library in use, the test fails with an
        // AssertionError instead of silently skipping the refresh.
        SwipeRefreshLayout swipe = screen(a).findViewById(R.id.swipe_refresh);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return swipe;
    }

    @Test
    public void feedThatCannotBeFetchedStopsTheSpinnerAndSaysSo() {
        HomeNavActivity a = home();
        // Inside offline the refetch fails, so the test expects the error toast, a stopped spinner
        // and the Home list still visible rather than hidden.
        offline(() -> {
            SwipeRefreshLayout swipe = refresh(a);
            waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(swipe.isRefreshing());
            assertEquals(View.VISIBLE, screen(a).findViewById(R.id.recyclerViewHome).getVisibility());
        });
    }

    @Test
    public void leavingAScreenBeforeItsReplyKeepsTheAppRunning() {
        HomeNavActivity a = home();
        // Clearing the cached feed forces Home to ask the server when it opens inside the block,
        // so that request is still outstanding when the user moves on.
        a.getSharedPreferences("HOME_DATA", Context.MODE_PRIVATE).edit().clear().commit();
        // Within the block, Home and the channel search each send a request and are left before it
        // is answered. Reopening Home afterwards must still load the feed, which shows the app
        // survived the late replies.
        repliesAfter(() -> {
            open(a, a.findViewById(R.id.nav_home), HomeFragment.class);
            View library = open(a, a.findViewById(R.id.nav_library), FavouriteFragment.class).getView();
            View search = open(a, library.findViewById(R.id.channel_search), ChannelSearchFragment.class).getView();
            ((TextView) search.findViewById(R.id.search_text)).setText("zzz");
            search.findViewById(R.id.search_now_channel).performClick();
            // Back leaves the channel search and returns to the library screen.
            a.onBackPressed();
            waitFor(() -> shown(a) instanceof FavouriteFragment);
        });
        open(a, a.findViewById(R.id.nav_home), HomeFragment.class);
        waitFor(() -> shows(screen(a), "River Song"));
    }

    /**
     * Taps the promotion at position once the Home banner list holds its five entries. The list is
     * scrolled first and the holder is awaited, because an off-screen position has no view until
     * the next layout pass.
     */
    static void tapPromotion(HomeNavActivity a, int position) {
        waitFor(() -> shown(a) instanceof HomeFragment && shown(a).getView() != null);
        RecyclerView ads = screen(a).findViewById(R.id.recyclerViewAd);
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 5);
        ads.scrollToPosition(position);
        waitFor(() -> ads.findViewHolderForAdapterPosition(position) != null);
        ads.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void promotionOpensItsOwnChannelOrSong() {
        playable("2006");
        HomeNavActivity a = home();
        // Promotion 3 opens a channel and promotion 4 plays a song (2006, City Lights, made
        // playable above). Back from the channel page is needed so the second tap finds the Home
        // banner again.
        tapPromotion(a, 3);
        waitFor(() -> shown(a) instanceof ChannelViewFragment && shows(screen(a), "Dil Ki Baat"));
        assertTrue(shows(screen(a), "Brahmaputra Melodies"));
        a.onBackPressed();
        tapPromotion(a, 4);
        playing(a, "City Lights");
    }

    @Test
    public void searchSongsByTextRefusesEmptyPhrase() {
        HomeNavActivity a = home();
        View search = open(a, a.findViewById(R.id.nav_search), SearchFragment.class).getView();
        RecyclerView results = search.findViewById(R.id.recylcer_search);
        // With the phrase box empty, the search is refused with a toast. Typing light then matches
        // only City Lights, so matching takes substrings and ignores case.
        search.findViewById(R.id.search_now).performClick();
        assertEquals("Enter a phrase", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.search_text)).setText("light");
        search.findViewById(R.id.search_now).performClick();
        waitFor(() -> shows(results, "City Lights"));
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void channelSearchFiltersAndOpensChannel() {
        HomeNavActivity a = home();
        View library = open(a, a.findViewById(R.id.nav_library), FavouriteFragment.class).getView();
        View search = open(a, library.findViewById(R.id.channel_search), ChannelSearchFragment.class).getView();
        ((TextView) search.findViewById(R.id.search_text)).setText("zzz");
        // zzz matches no channel and is reported by toast. ro then matches exactly two channels,
        // Folk Roots and Guwahati Rock Union, both with a capital R, so this filter also ignores
        // case.
        search.findViewById(R.id.search_now_channel).performClick();
        waitFor(() -> "No result found".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) search.findViewById(R.id.search_text)).setText("ro");
        search.findViewById(R.id.search_now_channel).performClick();
        RecyclerView results = search.findViewById(R.id.recylcer_channel_search);
        waitFor(() -> shows(results, "Folk Roots") && shows(results, "Guwahati Rock Union"));
        assertEquals(2, results.getAdapter().getItemCount());
        // Tapping a result opens that channel's page, whose songs include City Lights.
        tapRow(results, "Guwahati Rock Union");
        waitFor(() -> shown(a) instanceof ChannelViewFragment && shows(screen(a), "City Lights"));
    }

    @Test
    public void channelViewListsSongsWithDescriptionsAndPlaysAll() {
        // Only song 2001 is made playable, because play all starts with the channel's first row,
        // Rongali Bihu Dhol.
        playable("2001");
        HomeNavActivity a = home();
        tapRow(screen(a), "Rahul Beats");
        waitFor(() -> shown(a) instanceof ChannelViewFragment && shows(screen(a), "Xoru Xoru Kotha"));
        RecyclerView songs = screen(a).findViewById(R.id.song_little_recyclerview);
        // Row 0 is read right after the wait for song text, relying on the first row being laid
        // out by then. Both its name and its description field are checked.
        View row = songs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rongali Bihu Dhol", ((TextView) row.findViewById(R.id.song_name)).getText().toString());
        assertEquals("Festive Bihu song", ((TextView) row.findViewById(R.id.song_description)).getText().toString());
        assertTrue(shows(songs, "অসমীয়া লোকগীত"));
        screen(a).findViewById(R.id.play_all).performClick();
        playing(a, "Rongali Bihu Dhol");
        // Play all stores the whole channel as the queue, so storageUtil holds two entries.
        assertEquals(2, a.storageUtil.loadAudio().size());
        backListsOnce(a, R.id.song_little_recyclerview, 2);
    }

    @Test
    public void artistSongsPlayAllAndAllArtists() {
        playable("2001");
        HomeNavActivity a = home();
        tapRow(screen(a), "Anu Saikia");
        // The artist page lists only that artist's songs: two are shown and City Lights is absent.
        waitFor(() -> shown(a) instanceof ArtistFragment && shows(screen(a), "River Song") && shows(screen(a), "Rongali Bihu Dhol"));
        assertFalse(shows(screen(a), "City Lights"));
        screen(a).findViewById(R.id.play_all).performClick();
        playing(a, "Rongali Bihu Dhol");
        backListsOnce(a, R.id.artist_content_recyclerview, 2);

        open(a, a.findViewById(R.id.nav_home), HomeFragment.class);
        // The More artists link is looked up by its text, so the wait lasts until Home has drawn
        // it.
        waitFor(() -> find(screen(a), "More artists") != null);
        View all = open(a, find(screen(a), "More artists"), AllArtistFragment.class).getView();
        waitFor(() -> shows(all, "Anu Saikia") && shows(all, "Bikash Gogoi"));
        // Choosing another artist from the full list must fill the artist page with that artist's
        // songs, Dil Ki Baat and City Lights.
        tapRow(all, "Nila Baruah");
        waitFor(() -> shown(a) instanceof ArtistFragment && shows(screen(a), "Dil Ki Baat") && shows(screen(a), "City Lights"));
    }

    @Test
    public void videoTapPlaysThatSongsLink() {
        HomeNavActivity a = home();
        View videos = open(a, a.findViewById(R.id.nav_videos), VideoFragment.class).getView();
        tapRow(videos, "Rock anthem from Guwahati");
        // A video tap starts PlayerActivity rather than a fragment, and the video_string extra
        // carries the song's video link. Building PlayerActivity from that same intent shows its
        // VideoView is given that link and starts playing.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://video.example/watch?v=city2006", started.getStringExtra("video_string"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        assertEquals("https://video.example/watch?v=city2006", shadowOf(player.videoView).getVideoURIString());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void notificationShowsNoticeOrPlaysSong() {
        playable("2003");
        HomeNavActivity a = home();
        View list = open(a, a.findViewById(R.id.nav_notifications), NotificationFragment.class).getView();
        // A plain notice opens an alert with its title and full text. A notice about a song (2003,
        // made playable above) opens the player on that song instead.
        tapRow(list, "Welcome!");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome", shadowOf(dialog).getTitle().toString());
        assertEquals("Welcome! Enjoy Assamese songs every day.", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        tapRow(list, "River Song is now live.");
        playing(a, "River Song");
        backListsOnce(a, R.id.recyclerview_notification, 3);
    }

    @Test
    public void preferenceChipTogglesOnServer() throws Exception {
        HomeNavActivity a = home();
        RecyclerView chips = open(a, a.findViewById(R.id.nav_preferences), PreferenceFragment.class).getView().findViewById(R.id.Preference_recycler_edit);
        waitFor(() -> chips.getAdapter() instanceof PreferenceUpdateAdapter && find(chips, "Romantic") != null);
        // Each chip tap toggles one preference on the server behind a progress dialog, and waiting
        // for the dialog to close keeps the two requests from overlapping. Hindi is added and Bihu
        // removed, so the stored list holds Hindi and the untouched Assamese but no Bihu.
        tapRow(chips, "Hindi");
        waitFor(() -> !a.progressDialog.isShowing());
        tapRow(chips, "Bihu");
        waitFor(() -> !a.progressDialog.isShowing());
        String prefs = post("getUsrPreference.php", "user_id", "1001");
        assertTrue(prefs, prefs.contains("Hindi") && prefs.contains("Assamese") && !prefs.contains("Bihu"));
    }

    @Test
    public void helpQuestionExpandsAndDeveloperNoteOpens() {
        HomeNavActivity a = home();
        View help = open(a, a.findViewById(R.id.nav_help), HelpFragment.class).getView();
        ExpandableListView questions = help.findViewById(R.id.expand_list);
        waitFor(() -> find(questions, "Channel Free tier") != null);
        // A group's answer text is absent until the group is expanded. performItemClick on the
        // group row, with position 1 and id 1, expands it, after which the answer appears.
        assertNull(find(questions, "upload unto 5 musics"));
        questions.performItemClick(find(questions, "Channel Free tier"), 1, 1);
        waitFor(() -> find(questions, "upload unto 5 musics") != null);
        // The developer button opens an alert, checked here only by its title.
        help.findViewById(R.id.developer).performClick();
        assertEquals("A note from developer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void homeActivityShowsRedHorizontalBar() {
        // Builds HomeActivity on its own and checks that the progress layer of the bar's
        // LayerDrawable carries a red SRC_IN color filter, which tints the drawn pixels of that
        // layer red.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ProgressBar bar = home.findViewById(R.id.progressBar);
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN),
                layers.findDrawableByLayerId(android.R.id.progress).getColorFilter());
    }
}
