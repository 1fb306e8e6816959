package com.norvorix.musicassamapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startShowsHomeFeedFromServer() {
        HomeNavActivity activity = launchAsRahul();
        waitFor(() -> shows(activity.findViewById(R.id.container), "River Song"));
        System.out.println("SCREEN " + texts(activity.getWindow().getDecorView()));
        assertTrue(shows(activity.findViewById(R.id.container), "Anu Saikia"));
    }
}
