/*
 * Shows the app's notifications as a list and acts on a tapped row. onBindViewHolder fills each
 * row's image, title and body and sets a click listener: type "1" opens an AlertDialog with the
 * title and body, and any other type posts the row's content id to the song endpoint with Volley.
 * decode_resSong turns the reply into a one-song list and passes it to the activity's playAudio.
 * Every activity call casts the stored context to HomeNavActivity, so the adapter works only when
 * built with that activity as context.
 */
package com.norvorix.musicassamapp.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Notification;
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.viewHolder>{

    /**
     * Used for inflating dialogs, toasts and Volley setup, and cast to HomeNavActivity for the
     * progress dialog and playback.
     */
    Context context;
    /**
     * The caller's list is held by reference, not copied, so the caller must call a notify method
     * after changing it.
     */
    ArrayList<Notification> notifications;
    public NotificationAdapter(@NonNull Context context,ArrayList<Notification> notifications_) {
        this.context=context;
        this.notifications=notifications_;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_notification,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        // Type "1" uses the app logo. Type "2" loads APP_DOMAIN plus the relative content image
        // path, with the logo as placeholder. Other types show no image.
        if(notifications.get(position).getNotification_type().equals("1")){
            holder.notifivation_image.setImageResource(R.drawable.app_main_logo);
        }else if(notifications.get(position).getNotification_type().equals("2")){
            Picasso.get().load(appUrl.APP_DOMAIN+notifications.get(position).getContent_image())
                         .placeholder(R.drawable.app_main_logo).into(holder.notifivation_image);
        }else {
            // Holders are recycled, so clearing the drawable keeps a prior row's image from
            // showing on a row of another type.
            holder.notifivation_image.setImageDrawable(null);
        }
        holder.notification_title.setText(notifications.get(position).getNotification_title());
        holder.notification_desctiption.setText(notifications.get(position).getNotification_body());
         // The listener uses the position passed to this bind. A type "1" tap only shows text;
         // every other type, including "2", is treated as a song to fetch and play.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                     if(notifications.get(position).getNotification_type().equals("1")){
                         createDialog(notifications.get(position).getNotification_title(),notifications.get(position).getNotification_body());
                     }else{
                         getSongData(notifications.get(position).getContent_id());
                     }
             }
         });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Shows a progress dialog, then posts the id as "song_id". Each listener hides the dialog, so
     * it stays up until Volley answers either way.
     */
    private void getSongData(final String stuff_id) {
        ((HomeNavActivity)context).
                showProgressDialog("Fetching Channel...");

        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.RETRIVE_SONG_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Decoding runs before the dialog is hidden. decode_resSong catches its own
                // JSONException, so a bad reply cannot skip hideProgressDialog.
                decode_resSong(response);
                ((HomeNavActivity)context).hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity)context).hideProgressDialog();
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the form body of the POST, so the server sees one field,
                // song_id.
                Map<String,String> params=new HashMap<>();
                params.put("song_id",stuff_id);
                return params;
            }
        };
        // The request is queued here and this method returns at once. Any playback happens later,
        // in the response callback.
        new mySingleTon(context).
                getRequestQueue().add(stringRequest);
    }

    /**
     * Builds a cancelable dialog with the app logo and a single "Okay" button. Tapping outside or
     * pressing Okay dismisses it the same way.
     */
    public void  createDialog(String title,String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.app_main_logo);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * Expects one flat JSON object holding all nineteen keys. Key case matters ("Song_id",
     * "Song_name"). getString throws if any key is missing; then nothing plays and the user is
     * told.
     */
    private void decode_resSong(String data) {
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(data);
            ArrayList<musicStar> music;
            musicStar musicStar;


                // Takes the song fields straight from the top-level object, in the order the
                // musicStar constructor expects. Wrong order would put values into the wrong
                // fields without any error.
                musicStar=new com.norvorix.musicassamapp.models.musicStar
                        (jsonObject.getString("q_id"), jsonObject.getString("Song_id"),jsonObject.getString("category_id"),
                                jsonObject.getString("Song_name"),
                                jsonObject.getString("Song_description"),
                                jsonObject.getString("cover_thumb"), jsonObject.getString("cover_medium"),
                                jsonObject.getString("channel_id"),
                                jsonObject.getString("video_duration"),
                                jsonObject.getString("video_link"), jsonObject.getString("has_video"),
                                jsonObject.getString("likes"),
                                jsonObject.getString("downloads"),
                                jsonObject.getString("file_link"),
                                jsonObject.getString("language"),
                                jsonObject.getString("genere"),
                                jsonObject.getString("created_at"),
                                jsonObject.getString("updated_at"),
                                jsonObject.getString("official"));
            // Wraps the one song in a new list and plays index 0, so playback starts with no queue
            // after it.
            music=new ArrayList<>();
            music.add(musicStar);
            ((HomeNavActivity)context).playAudio(music,0);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the row views once when the holder is created, so a rebind only updates their
     * contents.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView notifivation_image;
        TextView notification_title,notification_desctiption;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            notifivation_image=itemView.findViewById(R.id.notifivation_image);
            notification_title=itemView.findViewById(R.id.notification_title);
            notification_desctiption=itemView.findViewById(R.id.notification_desctiption);
        }
    }
}
