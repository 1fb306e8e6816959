/*
 * Shows a list of musicStar items as cards (cover image, dates, like and download counts, name and
 * description) and lets the user manage each one. Tapping the boast button opens
 * BoastPackageActivity with the item. A long press asks to confirm a delete, and the edit button
 * opens a form for an update. Delete and update each send a Volley POST, and on a "success" reply
 * they change musicList in place and refresh the list. The adapter keeps no copy of the data:
 * musicList is the caller's list and is mutated here, and the delete path casts context to
 * HomeNavActivity, so it only works inside that activity.
 */
package com.norvorix.musicassamapp.Adapter.ChannelContent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.BoastPackageActivity;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChannelContentAdapter extends RecyclerView.Adapter<ChannelContentAdapter.viewHolder> {

    Context context;
    /**
     * Backing list for every row; deleteSong removes from it and update_content edits its
     * elements, so the caller holding the same list sees both changes.
     */
    ArrayList<musicStar> musicList;

    public ChannelContentAdapter(@NonNull Context context, ArrayList<musicStar> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    @NonNull
    @Override
    public ChannelContentAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_channel_content,parent,false);
        viewHolder viewHolder = new viewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelContentAdapter.viewHolder holder, final int position) {

        // The server gives a relative cover path, so it is appended to APP_DOMAIN; the placeholder
        // shows until Picasso finishes loading.
        Picasso.get().load(appUrl.APP_DOMAIN+musicList.get(position).getCover_medium()).placeholder(R.mipmap.ic_picture).into(holder.music_cover);
        holder.created_date.setText(musicList.get(position).getCreated_at());
        holder.updated_date.setText(musicList.get(position).getUpdated_at());
        // Like and download counts go through utils.getFormatedStringFromNumber before the suffix
        // is added.
        holder.like___.setText(utils.getFormatedStringFromNumber(musicList.get(position).getLikes())+" Likes");
        holder.download___.setText(utils.getFormatedStringFromNumber(musicList.get(position).getDownloads())+"Downloads");
        holder.Song_name.setText(musicList.get(position).getSong_name());
        holder.song_description.setText(musicList.get(position).getSong_description());

        holder.boast_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BoastPackageActivity.class);
                // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a Context that is not
                // an Activity throws, and this adapter only knows it has a Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes type 1 and the whole item as extras for BoastPackageActivity to read.
                intent.putExtra("type",1);
                intent.putExtra("music",musicList.get(position));
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                createDeleteDialog(position);
                // Returning true consumes the long press, so no ordinary click is also delivered
                // for the same gesture.
                return true;
            }
        });

        holder.edit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              createDialog(position);
            }
        });

    }

    /**
     * Only "Yes" calls deleteSong; the dialog is cancelable, so back or an outside tap dismisses
     * it without deleting.
     */
    private void createDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Warning!!");
        builder.setMessage("Want to delete "+musicList.get(position).getSong_name()+" ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSong(position);
                dialog.cancel();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a progress dialog, then POSTs song_id and file_path. Both the response and the error
     * path hide the dialog again, so it never stays up after a reply. On "success" the row is
     * removed and notifyDataSetChanged rebinds every row, which also gives the click listeners
     * their shifted positions.
     */
    private void deleteSong(final int position) {

        ((HomeNavActivity)context).showProgressDialog("Please wait..");

        StringRequest request = new StringRequest(Request.Method.POST, appUrl.DELETE_CONTENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ((HomeNavActivity)context).hideProgressDialog();
                // Only an exact "success" body counts; any other body, like a network error,
                // leaves the list untouched and shows "Operation failed.".
                if(response.equals("success")){
                    Toast.makeText(context, "Song removed", Toast.LENGTH_SHORT).show();
                    musicList.remove(position);
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity)context).hideProgressDialog();
                Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("song_id",musicList.get(position).getSong_id());
                // file_path is the file link with its first 36 characters dropped; a link shorter
                // than 36 characters makes substring throw inside getParams.
                map.put("file_path",musicList.get(position).getFile_link().substring(36));
                return map;
            }
        };
        // A new mySingleTon wrapper is built on each call. Volley runs the request asynchronously
        // and delivers the callbacks later on the main thread.
        new mySingleTon(context).getRequestQueue().add(request);

    }



    /**
     * Builds the edit form in code: a vertical LinearLayout holding four label/field pairs, each
     * field prefilled with the item's current value.
     */
    private void createDialog(final int position) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final TextView t_name,t_desp,t_url,t_duration;

        t_name = new TextView(context);
        t_desp = new TextView(context);
        t_url = new TextView(context);
        t_duration = new TextView(context);

        t_name.setText("Song Name");
        t_desp.setText("Song Description");
        t_url.setText("Video url");
        t_duration.setText("Video duration");

        t_name.setTextColor(Color.BLACK );
        t_url.setTextColor(Color.BLACK );
        t_desp.setTextColor(Color.BLACK);
        t_duration.setTextColor(Color.BLACK);

        final EditText e_name,e_desp,e_url,e_duration;
        e_name = new EditText(context);
        e_desp = new EditText(context);
        e_url = new EditText(context);
        e_duration = new EditText(context);

        e_name.setTextColor(Color.GRAY);
        e_desp.setTextColor(Color.GRAY);
        e_url.setTextColor(Color.GRAY);
        e_duration.setTextColor(Color.GRAY);

        e_name.setText(musicList.get(position).getSong_name());
        e_desp.setText(musicList.get(position).getSong_description());
        e_url.setText(musicList.get(position).getVideo_link());
        e_duration.setText(musicList.get(position).getVideo_duration());

        layout.addView(t_name);
        layout.addView(e_name);
        layout.addView(t_desp);
        layout.addView(e_desp);
        layout.addView(t_url);
        layout.addView(e_url);
        layout.addView(t_duration);
        layout.addView(e_duration);

        builder.setMessage("Edit music content");
        builder.setTitle(musicList.get(position).getSong_name());
        builder.setView(layout);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The request is sent only when at least one of the four fields differs from the
                // model. For example, changing only the duration still sends all four values; if
                // nothing changed, only the "not updated" toast appears.
                if(!e_name.getText().toString().equals(musicList.get(position).getSong_name()) || !e_desp.getText().toString().equals(musicList.get(position).getSong_description())
                        || !e_url.getText().toString().equals(musicList.get(position).getVideo_link()) || !e_duration.getText().toString().equals(musicList.get(position).getVideo_duration())){

                    update_content(e_name.getText().toString(),e_desp.getText().toString(),e_url.getText().toString(),e_duration.getText().toString(),musicList.get(position).getSong_id(),position);

                }else {
                    Toast.makeText(context,"not updated",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Cancel only dismisses the dialog; no request is made and the model is unchanged.
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * POSTs the edited values with song_id. On "success" the new values are written into the model
     * at position, and notifyItemChanged redraws just that row. On "failed" or a network error a
     * toast is shown, and any other body does nothing. No progress dialog is used here, so unlike
     * delete this path does not cast context.
     */
    private void update_content(final String name, final String desp, final String url, final String duration, final String song_id, final int position) {


        StringRequest request = new StringRequest(Request.Method.POST, appUrl.UPDATE_MUSIC_CONTENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.equals("success")){
                    Toast.makeText(context,"Update Successful",Toast.LENGTH_SHORT).show();
                    musicList.get(position).setSong_name(name);
                    musicList.get(position).setSong_description(desp);
                    musicList.get(position).setVideo_link(url);
                    musicList.get(position).setVideo_duration(duration);
                    notifyItemChanged(position);

                }else if(response.equals("failed")){
                    Toast.makeText(context,"Error updating",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Error updating",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("song_name",name);
                map.put("description",desp);
                map.put("video_url",url);
                map.put("video_duration",duration);
                map.put("song_id",song_id);

                return map;
            }
        };
        new mySingleTon(context).getRequestQueue().add(request);

    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    /**
     * Looks up all row views once per inflated layout, so binding does not search the view tree
     * again; edit_content and boast_music are TextViews used as buttons.
     */
    public class viewHolder extends RecyclerView.ViewHolder{

        ImageView music_cover;
        TextView created_date,updated_date,Song_name,song_description,like___,download___,edit_content,boast_music;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            music_cover = itemView.findViewById(R.id.music_cover);
            created_date = itemView.findViewById(R.id.created_date);
            updated_date = itemView.findViewById(R.id.updated_date);
            Song_name = itemView.findViewById(R.id.Song_name);
            song_description = itemView.findViewById(R.id.song_description);
            like___ = itemView.findViewById(R.id.like___);
            download___ = itemView.findViewById(R.id.download___);
            edit_content = itemView.findViewById(R.id.edit_content);
            boast_music = itemView.findViewById(R.id.boast_music);

        }
    }
}
