/*
 * Shows the home layout and tints its progress bar red.
 */
package com.norvorix.musicassamapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

public class HomeActivity extends AppCompatActivity {
    Context context;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        progressBar = findViewById(R.id.progressBar);
        context = getApplicationContext();
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with solid red.
        progressBar.getProgressDrawable().setColorFilter(
                Color.RED, PorterDuff.Mode.SRC_IN);
    }
}
