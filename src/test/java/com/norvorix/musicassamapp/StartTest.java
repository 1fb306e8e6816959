/*
 * Covers the app from launch: the home feed after sign-in, the sign-in rules and the stored login,
 * preference picking for a new account, voice search, and navigation from each navigation item,
 * library button and home row to its screen. Its helpers find views by text. find searches the
 * tree for a TextView containing a phrase, and tapRow climbs from that view to the RecyclerView
 * row holding it. open clicks a view and waits until the container shows a fragment of the wanted
 * class with its view created.
 */
package com.norvorix.musicassamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvorix.musicassamapp.Adapter.StaggeredAdapter;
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
import com.norvorix.musicassamapp.Fragment.NotificationFragment;
import com.norvorix.musicassamapp.Fragment.PreferenceFragment;
import com.norvorix.musicassamapp.Fragment.SearchFragment;
import com.norvorix.musicassamapp.Fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class StartTest extends AppTest {


    /** Clicks the view and waits until the container shows a fragment of that class. */
    static <T extends Fragment> T open(HomeNavActivity a, View v, Class<T> type) {
        v.performClick();
        // The wait also requires a created view, so callers may use getView() on the result at
        // once.
        waitFor(() -> type.isInstance(shown(a)) && shown(a).getView() != null);
        return type.cast(shown(a));
    }

    static View find(View root, String text) {
        // Matches by substring in depth-first order and returns the first TextView met, so a
        // phrase that appears twice yields the earlier one in tree order.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits for a list row showing the text, then taps that row. */
    static void tapRow(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs parent by parent until the view's parent is the RecyclerView, which stops at the
        // row's item view; the text must lie inside such a row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void startShowsHomeFeedFromServer() {
        HomeNavActivity a = launchAsRahul();
        View home = a.findViewById(R.id.container);
        // The feed counts as loaded only once it shows a song, an artist and a channel.
        waitFor(() -> shows(home, "River Song") && shows(home, "Anu Saikia") && shows(home, "Rahul Beats"));
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void signInStoresUserAndRefusesBadInput() {
        HomeNavActivity a = Robolectric.buildActivity(HomeNavActivity.class).setup().get();
        // An empty password is refused with a toast at once, with no wait.
        signIn(a, "rahul@example.com", "");
        assertEquals("Enter your email and password", ShadowToast.getTextOfLatestToast());
        signIn(a, "rahul@example.com", "wrong");
        // A wrong password shows its toast later, and nothing is stored under the detail key of
        // LOGIN_DATA.
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.findViewById(R.id.container));
        assertNull(a.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).getString("detail", null));

        signIn(a, "rahul@example.com", "rahul123");
        waitFor(() -> a.findViewById(R.id.container) != null);
        assertTrue(a.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).getString("detail", "").contains("1001"));
        assertEquals("1001", a.getUser_2().getUser_id());
        // A new activity finds the stored login and goes straight to the main layout, without the
        // sign-in view.
        HomeNavActivity again = Robolectric.buildActivity(HomeNavActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.container) != null);
        assertNull(again.findViewById(R.id.sign_in));
    }

    @Test
    public void newUserPicksPreferencesFirst() throws Exception {
        // A new account lands on the preference chips before home; two chips are picked and
        // proceed is pressed.
        HomeNavActivity a = launchSignedIn("amit@example.com", "amit123");
        RecyclerView chips = a.findViewById(R.id.Preference_recycler_edit);
        waitFor(() -> chips.getAdapter() instanceof StaggeredAdapter && find(chips, "Rock") != null);
        tapRow(chips, "Hindi");
        tapRow(chips, "Rock");
        a.findViewById(R.id.proceed).performClick();
        waitFor(() -> shown(a) instanceof HomeFragment);
        // The server is queried directly to confirm that both picked preferences were saved and an
        // unpicked one was not.
        String prefs = post("getUsrPreference.php", "user_id", "1003");
        assertTrue(prefs, prefs.contains("Hindi") && prefs.contains("Rock") && !prefs.contains("Bihu"));
        waitFor(() -> shows(a.findViewById(R.id.container), "Hindi"));
    }

    @Test
    public void voiceSearchFillsThePhrase() {
        HomeNavActivity a = launchAsRahul();
        SearchFragment search = open(a, a.findViewById(R.id.nav_search), SearchFragment.class);
        search.getView().findViewById(R.id.voice_search).performClick();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // A cancelled result and an OK result with an empty list must both leave the search screen
        // in place, with no adapter on its results list.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>()));
        waitFor(() -> true);
        assertTrue(shown(a) == search && ((RecyclerView) search.getView().findViewById(R.id.recylcer_search)).getAdapter() == null);

        // A single phrase opens the results screen with that phrase in its search text, listing
        // only matching songs.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("river"))));
        waitFor(() -> shown(a) != search && shown(a).getView() != null && shows(shown(a).getView(), "River Song"));
        assertEquals("river", ((TextView) shown(a).getView().findViewById(R.id.search_text)).getText().toString());
        assertFalse(shows(shown(a).getView(), "City Lights"));
    }

    @Test
    public void screensOpenFromTheirButtonsAndRows() {
        HomeNavActivity a = launchAsRahul();
        waitFor(() -> shows(a.findViewById(R.id.container), "River Song"));
        open(a, a.findViewById(R.id.nav_search), SearchFragment.class);
        // The three arrays line up by index: each navigation item must open its fragment class and
        // show the text that marks its data as loaded.
        Class<?>[] tops = {VideoFragment.class, ChannelFragment.class, PreferenceFragment.class, HelpFragment.class};
        int[] navs = {R.id.nav_videos, R.id.nav_channel, R.id.nav_preferences, R.id.nav_help};
        String[] loaded = {"Romantic ballad", "Rahul Beats", "Assamese", "About the app"};
        for (int i = 0; i < tops.length; i++) {
            View screen = open(a, a.findViewById(navs[i]), tops[i].asSubclass(Fragment.class)).getView();
            // Copies into effectively final locals so the waitFor lambda can read them, since it
            // cannot capture the changing i.
            String text = loaded[i];
            waitFor(() -> shows(screen, text));
        }
        // The notification badge shows before the notifications screen is opened and is hidden
        // after.
        assertEquals(View.VISIBLE, a.findViewById(R.id.notification_badge).getVisibility());
        open(a, a.findViewById(R.id.nav_notifications), NotificationFragment.class);
        assertEquals(View.GONE, a.findViewById(R.id.notification_badge).getVisibility());

        Class<?>[] screens = {LikedFragment.class, AllPlayListFragment.class, DownloadFragment.class, ChannelSearchFragment.class};
        int[] buttons = {R.id.like_song, R.id.play_list_button, R.id.download_view, R.id.channel_search};
        for (int i = 0; i < screens.length; i++) {
            // The library is reopened on each pass, and back must return to it from each of its
            // four screens.
            View library = open(a, a.findViewById(R.id.nav_library), FavouriteFragment.class).getView();
            open(a, library.findViewById(buttons[i]), screens[i].asSubclass(Fragment.class));
            a.onBackPressed();
            waitFor(() -> shown(a) instanceof FavouriteFragment);
        }
        View library = shown(a).getView();
        // Without the permission, the click stays on the library and requests READ_MEDIA_AUDIO.
        // Once it is granted, the same button opens local music directly.
        library.findViewById(R.id.local_music).performClick();
        waitFor(() -> true);
        assertTrue(shown(a) instanceof FavouriteFragment);
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_MEDIA_AUDIO));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        open(a, library.findViewById(R.id.local_music), LocalMusicFragment.class);

        View home = open(a, a.findViewById(R.id.nav_home), HomeFragment.class).getView();
        // An artist row opens its screen. Back returns home, where the artist list holds 3 entries
        // and a More artists link opens the full list.
        tapRow(home, "Anu Saikia");
        waitFor(() -> shown(a) instanceof ArtistFragment);
        a.onBackPressed();
        waitFor(() -> shown(a) instanceof HomeFragment && shown(a).getView() != null && find(shown(a).getView(), "More artists") != null);
        RecyclerView artists = shown(a).getView().findViewById(R.id.recyclerViewArtist);
        assertEquals(3, artists.getAdapter().getItemCount());
        open(a, find(shown(a).getView(), "More artists"), AllArtistFragment.class);
        a.onBackPressed();
        waitFor(() -> shown(a) instanceof HomeFragment && shown(a).getView() != null);
        // A channel row opens its view and sets the activity's channel data to id 5003.
        tapRow(shown(a).getView(), "Folk Roots");
        waitFor(() -> shown(a) instanceof ChannelViewFragment);
        assertEquals("5003", a.getChannelData().getChannel_id());
        a.onBackPressed();
        waitFor(() -> shown(a) instanceof HomeFragment);
    }
}
