/*
 * Robolectric tests of the song upload form on the channel tab, checked against what the server
 * later reports. Each test starts from uploadPage, which opens the channel tab for the account,
 * moves to page 1 and waits for the upload panel. The first test fills the form, uploads, and
 * checks the server's song row, the stored audio and cover, and the wallet counter. It then checks
 * that the song is listed on the channel tab and plays from the channel view and from search. The
 * second test checks the toast for each missing input, then uses up the upload space and checks
 * the status shown instead. choose and listIn drive the form's picker dialogs.
 */
package com.norvorix.musicassamapp;

import static com.norvorix.musicassamapp.ChannelOwnerTest.channelTab;
import static com.norvorix.musicassamapp.ChannelOwnerTest.image;
import static com.norvorix.musicassamapp.ChannelOwnerTest.page;
import static com.norvorix.musicassamapp.ChannelOwnerTest.pick;
import static com.norvorix.musicassamapp.ChannelOwnerTest.text;
import static com.norvorix.musicassamapp.StartTest.open;
import static com.norvorix.musicassamapp.StartTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norvorix.musicassamapp.Fragment.ChannelViewFragment;
import com.norvorix.musicassamapp.Fragment.HomeFragment;
import com.norvorix.musicassamapp.Fragment.PlayerFragment;
import com.norvorix.musicassamapp.Fragment.SearchFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class UploadTest extends AppTest {

    @Test
    public void uploadedSongReachesServerAndMyMusic() throws Exception {
        HomeNavActivity a = uploadPage();
        // Each byte is i * 7 cast to byte, so it wraps (i = 40 gives 280, stored as 24); the
        // varied content lets the byte comparison after the upload catch truncated or reordered
        // data.
        byte[] audio = new byte[3000];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) (i * 7);
        }
        File mp3 = new File(context().getFilesDir(), "bohag.mp3");
        Files.write(mp3.toPath(), audio);
        a.findViewById(R.id.coverPhoto).performClick();
        pick(a, image());
        a.findViewById(R.id.MusicFile).performClick();
        pick(a, mp3);
        choose(a.findViewById(R.id.text_Song_language), "Assamese");
        choose(a.findViewById(R.id.text_Song_genre), "Bihu");
        ((EditText) a.findViewById(R.id.text_Song_name)).setText("Bohag Evening");
        ((EditText) a.findViewById(R.id.text_Song_description)).setText("Evening Bihu song");
        a.findViewById(R.id.upload_song).performClick();
        // The upload runs in the background, so the server is queried only after the success
        // toast; querying earlier could miss the new row.
        waitFor(() -> "Song uploaded".equals(ShadowToast.getTextOfLatestToast()));

        // song stays null if no row has this name, and the assertion below then fails with a
        // NullPointerException.
        JSONObject song = null;
        JSONArray songs = new JSONArray(post("getChannelData.php", "channel_id", "5001"));
        for (int i = 0; i < songs.length(); i++) {
            if (songs.getJSONObject(i).getString("song_name").equals("Bohag Evening")) {
                song = songs.getJSONObject(i);
            }
        }
        // Three fields are joined with "|" so one assertion reports all of them; the server spells
        // the genre key "genere".
        assertEquals("Evening Bihu song|Assamese|Bihu", song.getString("song_description") + "|"
                + song.getString("language") + "|" + song.getString("genere"));
        String link = song.getString("file_link");
        assertTrue(link, link.startsWith(server.root() + "store/api/contents/"));
        // Downloads the stored file through the returned link and compares it byte for byte with
        // the file that was picked.
        assertArrayEquals(audio, read((HttpURLConnection) new URL(link).openConnection()));
        assertEquals(200, ((HttpURLConnection) new URL(server.root() + song.getString("cover_thumb")).openConnection()).getResponseCode());
        // One upload uses one slot of space, leaving 4 for user 1001.
        assertTrue(post("get_wallet_information.php", "user_id", "1001").contains("\"songs_left\":\"4\""));

        a.findViewById(R.id.nav_channel).performClick();
        // The list may not exist yet right after the tab switch, so it is checked for null before
        // its rows are read.
        waitFor(() -> a.findViewById(R.id.liked_recyclerView) != null && shows(a.findViewById(R.id.liked_recyclerView), "Bohag Evening"));

        // Robolectric's MediaPlayer shadow needs media info registered for a data source before it
        // can play it; here that is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(a, a.findViewById(R.id.nav_home), HomeFragment.class);
        tapRow(screen(a), "Rahul Beats");
        waitFor(() -> shown(a) instanceof ChannelViewFragment);
        tapRow(screen(a), "Bohag Evening");
        plays(a, link);
        View search = open(a, a.findViewById(R.id.nav_search), SearchFragment.class).getView();
        ((EditText) search.findViewById(R.id.search_text)).setText("bohag");
        search.findViewById(R.id.search_now).performClick();
        tapRow(search, "Bohag Evening");
        plays(a, link);
    }

    /**
     * Passes only when the player screen is shown, the player is running, and its data source is
     * the uploaded link, so playing some other song does not count.
     */
    private static void plays(HomeNavActivity a, String link) {
        waitFor(() -> shown(a) instanceof PlayerFragment && a.mediaPlayer.isPlaying()
                && DataSource.toDataSource(link).equals(shadowOf(a.mediaPlayer).getDataSource()));
    }

    @Test
    public void uploadFormRefusesMissingPartsAndNoSpace() {
        HomeNavActivity a = uploadPage();
        View upload = a.findViewById(R.id.upload_song);
        // Each click reports only the first missing input, in the order language, genre, cover,
        // music file; the expected texts keep their trailing spaces exactly.
        upload.performClick();
        assertEquals("Set a language ", ShadowToast.getTextOfLatestToast());
        choose(a.findViewById(R.id.text_Song_language), "Hindi");
        upload.performClick();
        assertEquals("Set a genre  ", ShadowToast.getTextOfLatestToast());
        choose(a.findViewById(R.id.text_Song_genre), "Rock");
        upload.performClick();
        assertEquals("Add cover image for the song", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.coverPhoto).performClick();
        pick(a, image());
        upload.performClick();
        assertEquals("Add the music file", ShadowToast.getTextOfLatestToast());

        // Five filler songs (ids "300" to "304") are posted straight to the server for user 1001
        // to use up the remaining upload space.
        for (int i = 0; i < 5; i++) {
            post("addSongContent.php", "user_id", "1001", "channel_id", "5001", "song_id", "30" + i, "song_name", "Filler " + i,
                    "song_description", "", "cover_thumb", "", "cover_medium", "", "video_duration", "0", "video_link", "NA",
                    "file_link", "", "language", "Hindi", "genere", "Rock", "created_at", "", "updated_at", "");
        }
        // Reopening the tab builds a new status view, so the old one is kept to tell the new view
        // from the stale one.
        View old = a.findViewById(R.id.music_status);
        a.findViewById(R.id.nav_channel).performClick();
        waitFor(() -> a.findViewById(R.id.music_status) != old && a.findViewById(R.id.music_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.upload_pannel).getVisibility());
        assertTrue(text(a, R.id.music_status).startsWith("Please buy space"));
    }

    private static HomeNavActivity uploadPage() {
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        page(a, 1);
        waitFor(() -> a.findViewById(R.id.upload_pannel).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens a picker dialog of the form and taps the named row. */
    private static void choose(View field, String name) {
        // After the row is clicked, the assertion checks that the dialog closed; if no row equals
        // name, nothing is clicked, the dialog stays open and the assertion fails with name as its
        // message.
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = listIn(d.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertFalse(name, d.isShowing());
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null if there
     * is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
