/*
 * Lists saved playlists so one song can be added to one of them, or a playlist can be deleted. A
 * tap stores the song given to the constructor in the tapped playlist through DBManager. A long
 * press asks for confirmation, then removes the playlist from the database and from the shown
 * list.
 */
package com.norvorix.musicassamapp.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.models.playlist;
import com.norvorix.musicassamapp.sqlite.DBManager;

import java.util.ArrayList;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.viewHolder>{


    Context context;
    ArrayList<playlist> playlists;
    /**
     * The single song that every row's tap inserts, fixed for the life of the adapter.
     */
    musicStar music;
    /**
     * Holds this adapter so the dialog's anonymous listener can call notifyDataSetChanged, because
     * inside that listener `this` means the listener.
     */
    PlayListAdapter adapter;
    public PlayListAdapter(@NonNull Context context, ArrayList<playlist> playlists,musicStar music) {
        this.context=context;
        this.playlists=playlists;
        this.music=music;
        adapter=this;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_playlist,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        holder.text_channel.setText(playlists.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the song with the playlist's id and name, then calls the activity's
                // onBackPressed and shows a toast.
                new DBManager(context).open().
                        insert_to_play_list(music,playlists.get(position).getId(),playlists.get(position).getName());
               ((HomeNavActivity)context).onBackPressed();
                Toast.makeText(context, "Music added to play list", Toast.LENGTH_SHORT).show();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog(playlists.get(position).getId(),position);
                return true;
            }
        });
    }

    public void dialog(final String p_id, final int position){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage("Delete the playlist ? ");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes from the database first, then from the in-memory list. The full refresh
                // rebinds every row, so each listener picks up its new position after the shift.
                new DBManager(context).open().remove_play_List(p_id);
                playlists.remove(position);
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialogue_=builder.create();
        dialogue_.show();
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView text_channel;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            text_channel=itemView.findViewById(R.id.text_channel);
        }
    }
}
