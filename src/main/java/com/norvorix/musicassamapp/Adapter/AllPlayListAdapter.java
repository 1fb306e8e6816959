/*
 * Lists saved playlists by name and lets the user either play a song from one or delete it. A
 * short tap calls dialog(id), which reads the playlist's songs through DBManager and shows their
 * names in a chooser. A long tap calls dialog(id, position), which asks for confirmation and then
 * removes the playlist from storage and from this list. Playback goes through HomeNavActivity, so
 * the context passed in must be that activity.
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
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.models.playlist;
import com.norvorix.musicassamapp.sqlite.DBManager;

import java.util.ArrayList;

public class AllPlayListAdapter extends RecyclerView.Adapter<AllPlayListAdapter.viewHolder> {
    ArrayList<playlist> playList;
    Context context;
    /**
     * Holds a reference to this adapter so the anonymous Yes listener in dialog(String,int) can
     * call notifyDataSetChanged on it.
     */
    AllPlayListAdapter adapter;

    public AllPlayListAdapter(@NonNull Context context, ArrayList<playlist> playList) {
        this.playList = playList;
        this.context=context;
        adapter=this;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_allplaylist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int pos) {
        //set Information
        holder.textPlayListName.setText(playList.get(pos).getName());
        //onClick action

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(playList.get(pos).getId());
            }
        });
        // Returning true consumes the long press, so Android does not also run the short-tap
        // handler and open the song chooser.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog(playList.get(pos).getId(),pos);
                return true;
            }
        });

    }
    /**
     * On Yes, the playlist is deleted from the database by p_id first, then the entry at position
     * is removed from the in-memory list, which keeps the rows in step with storage. position must
     * still point at the same playlist when Yes is pressed.
     */
    public void dialog(String p_id,int position){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage("Delete the playlist ? ");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new DBManager(context).open().remove_play_List(p_id);
                playList.remove(position);
                // A full refresh rebinds every row, so the positions captured by each row's
                // listeners are renewed for the shorter list; after removing index 1 of three
                // rows, the old index 2 is rebound as 1.
                adapter.notifyDataSetChanged();
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return playList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView textPlayListName;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            textPlayListName = itemView.findViewById(R.id.textPlayListName);
        }
    }


    /**
     * Reads the playlist's songs and closes the database right after the read. Names are added in
     * musicList order, so the tapped index "which" maps straight back to a song; tapping the third
     * name plays from index 2. An empty playlist gives a dialog with only its title and cancel.
     */
    public void dialog(String p_id){
        DBManager dbManager=new DBManager(context);
        final ArrayList<musicStar> musicList= dbManager.open().getPlayListContent(p_id);
        dbManager.close();
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.app_main_logo);
        builder.setTitle("SelectSongs to play");
        final ArrayAdapter<String> songList=new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        for(int i=0;i<musicList.size();i++){
            songList.add(musicList.get(i).getSong_name());
        }
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setAdapter(songList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ((HomeNavActivity)context).playAudio(musicList,which);
            }
        });
        builder.show();
    }
}
