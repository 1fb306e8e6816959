package com.norvorix.musicassamapp;

import org.junit.Test;

/**
 * The README's start command: the app under Robolectric against the server stand-in, signed in as
 * a seed user, printing the texts its screen shows. Not part of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        String email = System.getProperty("email", "rahul@example.com");
        HomeNavActivity activity = launchSignedIn(email, System.getProperty("password", "rahul123"));
        waitFor(() -> activity.findViewById(R.id.container) == null || texts(activity.findViewById(R.id.container)).size() > 8);
        System.out.println("Server stand-in: " + server.root() + "  signed in as " + email);
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
