package com.norvorix.musicassamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server stand-in once, points the app at it before appUrl loads, and gives each test
 * fresh seed data and helpers to run the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("app.base", server.root() + "store/api/");
        System.setProperty("app.domain", server.root());
        System.setProperty("app.contents", server.root() + "store/api/contents/");
    }

    @Before
    public void resetServer() {
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds, so Volley replies reach their listeners. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Stores a seed user as the sign-in would, then starts the app and waits for a screen. */
    public static HomeNavActivity launchSignedIn(String email, String password) {
        ActivityController<HomeNavActivity> controller = Robolectric.buildActivity(HomeNavActivity.class).setup();
        HomeNavActivity activity = controller.get();
        signIn(activity, email, password);
        // Home's reply is stored before it is shown; leaving Home before it comes would crash it.
        waitFor(() -> activity.findViewById(R.id.proceed) != null || activity.findViewById(R.id.container) != null
                && activity.getSharedPreferences("HOME_DATA", 0).getString("home", null) != null);
        return activity;
    }

    public static void signIn(HomeNavActivity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
    }

    public static HomeNavActivity launchAsRahul() {
        return launchSignedIn("rahul@example.com", "rahul123");
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static View screen(HomeNavActivity activity) {
        return activity.findViewById(R.id.container);
    }

    /** Where the stand-in serves a seed song's audio. */
    public static String link(String songId) {
        return server.root() + "store/api/contents/song" + songId + ".mp3";
    }

    /** Back from the player: the screen is built again and its list holds each row once. */
    public static void backListsOnce(HomeNavActivity activity, int list, int rows) {
        activity.onBackPressed();
        waitFor(() -> screen(activity).findViewById(list) != null
                && ((RecyclerView) screen(activity).findViewById(list)).getAdapter() != null);
        assertEquals(rows, ((RecyclerView) screen(activity).findViewById(list)).getAdapter().getItemCount());
    }

    public static Fragment shown(HomeNavActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Posts a form to one of the stand-in's scripts, as the app would, and returns its reply. */
    public static String post(String script, String... kv) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.root() + "store/api/" + script).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(read(http), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] read(HttpURLConnection http) throws IOException {
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Holds the stand-in's replies while the steps run, then waits until the app has taken them all. */
    public static void repliesAfter(Runnable steps) {
        AtomicInteger open = new AtomicInteger();
        RequestQueue.RequestEventListener count = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        };
        RequestQueue queue = new mySingleTon(context()).getRequestQueue();
        queue.addRequestEventListener(count);
        try {
            synchronized (server) {
                steps.run();
            }
            waitFor(() -> open.get() == 0);
        } finally {
            queue.removeRequestEventListener(count);
        }
    }

    /** Runs the steps with the stand-in stopped, as with no network, then starts it again on its port. */
    public static void offline(Runnable steps) {
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            try {
                server = StubServer.start(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
