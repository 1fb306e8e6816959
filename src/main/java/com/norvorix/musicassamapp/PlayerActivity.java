/*
 * Plays a video full screen in a VideoView created in code, with a MediaController for playback
 * controls. It parses the URI from the "video_string" extra and starts playback right after
 * onCreate.
 */
package com.norvorix.musicassamapp;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video link given as the extra "video_string".
 */
public class PlayerActivity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_string")));
        videoView.start();
    }
}
