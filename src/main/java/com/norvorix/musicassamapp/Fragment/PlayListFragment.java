/*
 * Shows the song waiting to be added to a playlist next to the playlists stored in the local
 * database, and lets the user create a new playlist. onCreateView takes the pending song from the
 * host HomeNavActivity, displays its cover, name and description, and calls populate. populate
 * reads every playlist through DBManager and binds a new PlayListAdapter that is given both the
 * playlists and that song. The create button opens a dialog, and confirming it passes the typed
 * title to create_list, which inserts the playlist and calls populate again.
 */
package com.norvorix.musicassamapp.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvorix.musicassamapp.Adapter.PlayListAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.models.playlist;
import com.norvorix.musicassamapp.sqlite.DBManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayListFragment extends Fragment {

    RecyclerView play_list_recyclerview;
    DBManager dbManager;
    ArrayList<playlist> playlists;
    ImageView circle_image;
    TextView song_description, playlsit_song_name, create_play_list;
    musicStar playListAdd;

    public PlayListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_list, container, false);
        dbManager = new DBManager(getContext());
        play_list_recyclerview = view.findViewById(R.id.play_list_recyclerview);
        circle_image = view.findViewById(R.id.circle_image);
        song_description = view.findViewById(R.id.song_description);
        playlsit_song_name = view.findViewById(R.id.playlsit_song_name);

        play_list_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host must be HomeNavActivity or this cast fails, and the returned song must be
        // non-null because its fields are read just below.
        playListAdd = ((HomeNavActivity) getContext()).getPlaylistAddition();

        // The cover path is appended to APP_DOMAIN, and ic_picture is shown until Picasso has
        // loaded the image.
        Picasso.get().load(appUrl.APP_DOMAIN + playListAdd.getCover_medium()).placeholder(R.mipmap.ic_picture).into(circle_image);
        playlsit_song_name.setText(playListAdd.getSong_name());
        song_description.setText(playListAdd.getSong_description());

        populate();

        create_play_list = view.findViewById(R.id.create_play_list);

        create_play_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create_dialog();
            }
        });
        return view;
    }

    /**
     * Opens the database only for the query and closes it before binding, and each call replaces
     * the adapter rather than updating the old one.
     */
    public void populate() {
        dbManager.open();
        playlists = dbManager.getPlayLists();
        dbManager.close();
        play_list_recyclerview.setAdapter(new PlayListAdapter(getContext(), playlists, playListAdd));

    }

    private void create_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Declared final so that the positive-button listener can read its text after the dialog
        // is shown.
        final EditText edittext = new EditText(getContext());
        builder.setMessage("Create Play List");
        builder.setTitle("Enter title");
        builder.setView(edittext);
        builder.setPositiveButton("Create Play list", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String title = edittext.getText().toString();
                create_list(title);
            }
        });
        // No action is needed here, because the dialog button dismisses the dialog by itself.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();

    }

    private void create_list(String title) {
        // This is a separate DBManager local to the method, opened through the chained open call,
        // so the field instance that populate uses is left alone.
        DBManager dbManager = new DBManager(getContext()).open();
        dbManager.add_play_list(title);
        dbManager.close();

        Toast.makeText(getContext(), "Play list created", Toast.LENGTH_SHORT).show();
        // Reloads from the database so that the new playlist appears in the list.
        populate();
    }
}
