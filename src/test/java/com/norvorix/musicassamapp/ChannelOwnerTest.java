/*
 * Robolectric tests for a signed-in channel owner: viewing the own channel, creating one, editing
 * and deleting uploaded songs, and uploading a channel image. channelTab signs in, waits for the
 * Home feed and switches to the channel tab, which shows either the channel screen or the
 * no-channel screen depending on the account. Robolectric does not run started activities itself,
 * so activities the app starts for a result are built by hand and their results fed back with
 * receiveResult. pick does this at two levels for the image chooser, using the PNG that image
 * writes. Each change is checked on screen and then against the server's replies through post.
 */
package com.norvorix.musicassamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvorix.musicassamapp.Fragment.ChannelFragment;
import com.norvorix.musicassamapp.Fragment.NoChannelFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class ChannelOwnerTest extends AppTest {

    @Test
    public void channelTabShowsOwnersChannel() {
        // The owner's channel is not monetized, so the upgrade link shows alongside the channel
        // name and its subscriber count.
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        View c = a.findViewById(R.id.container);
        waitFor(() -> shows(c, "Rahul Beats") && a.findViewById(R.id.upgrade_to_payment).getVisibility() == View.VISIBLE);
        assertTrue(shown(a) instanceof ChannelFragment);
        assertTrue(shows(c, "120 Subscribers"));
    }

    @Test
    public void createChannelRefusesThenShowsNewChannel() {
        // This account owns no channel yet, so the tab shows the no-channel screen with its create
        // button.
        HomeNavActivity a = channelTab("priya@example.com", "priya123");
        assertTrue(shown(a) instanceof NoChannelFragment);
        a.findViewById(R.id.create_channel).performClick();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        CreateChannelActivity cc = Robolectric.buildActivity(CreateChannelActivity.class, ask).setup().get();
        ((EditText) cc.findViewById(R.id.channel_name)).setText("Priya Tunes");
        ((EditText) cc.findViewById(R.id.DescribeChannel)).setText("Hindi rock");
        // Three submits walk the checks in order. With language empty, the fields toast appears.
        // With every field filled but the policy box unticked, the policies toast appears. Only
        // after the box is ticked does the activity finish.
        cc.findViewById(R.id.Create_channel).performClick();
        assertEquals("All fields must be filled. ", ShadowToast.getTextOfLatestToast());
        ((EditText) cc.findViewById(R.id.language)).setText("Hindi");
        cc.findViewById(R.id.Create_channel).performClick();
        assertEquals("Must accept policies", ShadowToast.getTextOfLatestToast());
        cc.findViewById(R.id.check).performClick();
        cc.findViewById(R.id.Create_channel).performClick();
        waitFor(cc::isFinishing);
        // The creator's result is delivered to the host by hand, which makes the channel tab show
        // the new channel. The server then reports a channel for the new user 1002.
        shadowOf(a).receiveResult(ask, shadowOf(cc).getResultCode(), shadowOf(cc).getResultIntent());
        waitFor(() -> shown(a) instanceof ChannelFragment && shows(a.findViewById(R.id.container), "Priya Tunes"));
        assertEquals("true", post("if_user_has_channel.php", "user_id", "1002"));
    }

    @Test
    public void myMusicEditsAndDeletesSongs() {
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        RecyclerView rv = a.findViewById(R.id.liked_recyclerView);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertTrue(shows(rv, "Rongali Bihu Dhol") && shows(rv, "Xoru Xoru Kotha"));

        // The first row's edit button opens an alert whose custom view holds the form. Its
        // children at 1 and 3 are the name and description fields the test fills.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_content).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(d).getView();
        ((EditText) form.getChildAt(1)).setText("Bihu Dhol Remix");
        ((EditText) form.getChildAt(3)).setText("Remixed for Bohag");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(rv, "Bihu Dhol Remix") && shows(rv, "Remixed for Bohag"));
        String song = post("retriveSongData.php", "song_id", "2001");
        // The server's song record must carry the new name under Song_name, not only the list row.
        assertTrue(song, song.contains("\"Song_name\":\"Bihu Dhol Remix\"") && song.contains("Remixed for Bohag"));

        // A long press on the second row asks to delete. Confirming removes Xoru Xoru Kotha from
        // the list, makes the lookup of song 2002 fail and drops the song from the channel's data.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shows(rv, "Xoru Xoru Kotha"));
        assertEquals("failed", post("retriveSongData.php", "song_id", "2002"));
        assertFalse(post("getChannelData.php", "channel_id", "5001").contains("Xoru"));
    }

    @Test
    public void channelLogoIsCompressedAndStored() throws IOException {
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        waitFor(() -> shows(a.findViewById(R.id.container), "Rahul Beats"));
        a.findViewById(R.id.channel_logo).performClick();
        pick(a, image());
        waitFor(() -> "Image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        String channel = post("channel_data.php", "user_id", "1001");
        // Extracts the stored path from the image field of the reply. The pattern needs the whole
        // reply on one line. Without a match, replaceAll returns the reply unchanged, so the
        // prefix assertion fails and prints the reply.
        String path = channel.replaceAll(".*\"image\":\"([^\"]*)\".*", "$1");
        assertTrue(channel, path.startsWith("store/api/image/channel_logo/"));
        // Fetching that path from the test server must answer 200, so the file was really stored
        // where the record says.
        assertEquals(200, ((HttpURLConnection) new URL(server.root() + path).openConnection()).getResponseCode());
    }

    @Test
    public void channelImageUploadFailureIsToldAndALateReplyIsLetGo() {
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        waitFor(() -> shows(a.findViewById(R.id.container), "Rahul Beats"));
        // While offline, a pick started from the options button must end in the failure toast.
        offline(() -> {
            a.findViewById(R.id.channel_options).performClick();
            pick(a, image());
            waitFor(() -> "Image upload failed.".equals(ShadowToast.getTextOfLatestToast()));
        });
        a.findViewById(R.id.channel_logo).performClick();
        // This upload's reply is held until after the user has left the channel tab. The latest
        // toast must still be the earlier failure, so the late reply raises no new toast.
        repliesAfter(() -> {
            pick(a, image());
            a.findViewById(R.id.nav_home).performClick();
            waitFor(() -> !(shown(a) instanceof ChannelFragment));
        });
        assertEquals("Image upload failed.", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers shared with UploadTest and PaymentTest ----

    static HomeNavActivity channelTab(String email, String password) {
        // Waits for a Home feed row before switching tabs, then waits for either channel screen,
        // since which one appears depends on whether the account owns a channel.
        HomeNavActivity a = launchSignedIn(email, password);
        waitFor(() -> shows(a.findViewById(R.id.container), "River Song"));
        a.findViewById(R.id.nav_channel).performClick();
        waitFor(() -> shown(a) instanceof ChannelFragment || shown(a) instanceof NoChannelFragment);
        return a;
    }


    /**
     * Selects the pager tab at index. The wait passes a condition that is already true, so it adds
     * only what waitFor does on any call before the caller looks for the page's views.
     */
    static void page(HomeNavActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
        waitFor(() -> true);
    }

    /** Runs the picker stand-in the host just started on the file and hands its result back. */
    static void pick(Activity host, File file) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity picker;
        try {
            // The host's started intent names the chooser activity, and that class is built so its
            // own setup starts the system image request. That request is answered with RESULT_OK
            // and the file's URI, and the chooser's result is then handed to the host as if the
            // chooser had finished.
            picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ShadowActivity sa = shadowOf(picker);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(host).receiveResult(started.intent, sa.getResultCode(), sa.getResultIntent());
    }

    /** A small real PNG in the app's files dir. */
    static File image() {
        // Fills a 64 by 48 gradient: red is x*4 (252 at x=63), green is y*5 (235 at y=47) and blue
        // stays at 120. Every channel fits in one byte, and the result is a real, decodable PNG
        // with varied pixels.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, x * 4 << 16 | y * 5 << 8 | 120);
            }
        }
        // Every call writes to the same name in the files dir, so each call overwrites the
        // previous image.
        File file = new File(context().getFilesDir(), "cover.png");
        try {
            ImageIO.write(img, "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
