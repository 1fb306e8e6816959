/*
 * Binds a list of Promotion entries into ad cards and turns taps on them into server lookups. Each
 * card shows either a song-style banner or a channel-style card. The first three positions always
 * use the song layout and take the image URL from the name field. Later rows pick the layout from
 * the channel_or_song flag: "0" means a channel and "1" means a song. A tap on a later row shows
 * HomeNavActivity's progress dialog and POSTs the stuff_id with Volley. The JSON reply then either
 * plays one song or opens the channel screen.
 */
package com.norvorix.musicassamapp.Adapter.Home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.norvorix.musicassamapp.models.ChannelData;
import com.norvorix.musicassamapp.models.Promotion;
import com.norvorix.musicassamapp.models.musicStar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.viewHolder> {
    /**
     * Each network path casts this to HomeNavActivity, so the context must be that activity. Any
     * other context fails with a ClassCastException on the first tap of a row past the third.
     */
    Context context;
    /**
     * Held by reference and read on every bind, so its current size is also the denominator of the
     * "n/size" counter on each card.
     */
    ArrayList<Promotion> promoList;


    public AdAdapter(@NonNull Context context, ArrayList<Promotion> promoList) {
        this.context = context;
        this.promoList = promoList;
    }

    @NonNull
    @Override
    public AdAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_home_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AdAdapter.viewHolder holder, final int position) {
        // The first three entries show a plain banner whose image URL is held in the name field
        if (position == 0) {
            // Every branch sets both layouts' visibility because holders are recycled. A holder
            // last bound to a channel row must have its channel layout hidden again.
            holder.channel_layout.setVisibility(View.GONE);
            holder.song_layout.setVisibility(View.VISIBLE);
            Picasso.get().load(promoList.get(position).getName()).placeholder(R.mipmap.ic_picture).into(holder.Song_home);
            holder.song_name.setVisibility(View.GONE);
            // Example: with five promotions, position 0 shows "1/5". The int additions run first,
            // so position + 1 is summed before the string is built.
            holder.count.setText(position + 1 + "/" + String.valueOf(promoList.size()));
        } else if (position == 1) {
            holder.channel_layout.setVisibility(View.GONE);
            holder.song_layout.setVisibility(View.VISIBLE);
            holder.song_name.setVisibility(View.GONE);
            Picasso.get().load(promoList.get(position).getName()).placeholder(R.mipmap.ic_picture).into(holder.Song_home);
            holder.count.setText(position + 1 + "/" + String.valueOf(promoList.size()));
        } else if (position == 2) {
            holder.channel_layout.setVisibility(View.GONE);
            holder.song_layout.setVisibility(View.VISIBLE);
            holder.song_name.setVisibility(View.GONE);
            Picasso.get().load(promoList.get(position).getName()).placeholder(R.mipmap.ic_picture).into(holder.Song_home);
            holder.count.setText(position + 1 + "/" + String.valueOf(promoList.size()));
        } else if (promoList.get(position).getChannel_or_song().equals("0")) {
            holder.channel_layout.setVisibility(View.VISIBLE);
            holder.song_layout.setVisibility(View.GONE);
            // Channel rows hold server-relative paths, so the cover and logo are both prefixed
            // with APP_DOMAIN. The logo load has no placeholder.
            Picasso.get().load(appUrl.APP_DOMAIN + promoList.get(position).getCover()).placeholder(R.mipmap.ic_picture).into(holder.channel_home);
            Picasso.get().load(appUrl.APP_DOMAIN + promoList.get(position).getImage()).into(holder.channel_logo_here);
            // Channel cards keep their own counter view, count_channel, separate from the song
            // layout's count.
            holder.count_channel.setText(String.valueOf(position + 1) + "/" + String.valueOf(promoList.size()));
        } else if (promoList.get(position).getChannel_or_song().equals("1")) {
            holder.channel_layout.setVisibility(View.GONE);
            holder.song_layout.setVisibility(View.VISIBLE);
            // Unlike the first three rows, song rows load the cover field prefixed with APP_DOMAIN
            // rather than a full URL held in the name field.
            Picasso.get().load(appUrl.APP_DOMAIN + promoList.get(position).getCover()).placeholder(R.mipmap.ic_picture).into(holder.Song_home);
            holder.count.setText(position + 1 + "/" + String.valueOf(promoList.size()));
            // Only song rows put text in song_name, and show it again on a holder whose first
            // three rows hid it.
            holder.song_name.setText(promoList.get(position).getName());
            holder.song_name.setVisibility(View.VISIBLE);
        }


        // The listener captures this bind's position. Rows 0 to 2 are plain banners with no tap
        // action, so only positions above 2 start a request.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 2) {
                    if (promoList.get(position).getChannel_or_song().equals("0")) {
                        getChannelData(promoList.get(position).getStuff_id());
                    } else if (promoList.get(position).getChannel_or_song().equals("1")) {
                        getSongData(promoList.get(position).getStuff_id());
                    }
                }
            }
        });
    }

    /**
     * POSTs the id as song_id to RETRIVE_SONG_DATA. The progress dialog is hidden on both
     * outcomes. On success this happens only after decode_resSong returns, that is, after playback
     * is handed off or the parse failure is toasted.
     */
    private void getSongData(final String stuff_id) {
        ((HomeNavActivity) context).showProgressDialog("Fetching Channel...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.RETRIVE_SONG_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                decode_resSong(response);
                ((HomeNavActivity) context).hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity) context).hideProgressDialog();
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams while building the request body, so the id sent is the
                // stuff_id captured when the row was tapped.
                Map<String, String> map = new HashMap<>();
                map.put("song_id", stuff_id);
                return map;
            }
        };
        // The request runs asynchronously, and Volley delivers both listeners on the main thread
        // later.
        new mySingleTon(context).getRequestQueue().add(stringRequest);
    }

    /**
     * The response must be one JSON object holding every key read below. If any key is missing,
     * getString throws, nothing plays and the user is told.
     */
    private void decode_resSong(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // playAudio takes a list and a start index, so the single parsed song is wrapped in a
            // one-element list and started at index 0.
            ArrayList<musicStar> singleSong = new ArrayList<>();
            musicStar ms;
            ms = new musicStar(jsonObject.getString("q_id"), jsonObject.getString("Song_id"), jsonObject.getString("category_id"), jsonObject.getString("Song_name"), jsonObject.getString("Song_description"), jsonObject.getString("cover_thumb"),
                    jsonObject.getString("cover_medium"), jsonObject.getString("channel_id"), jsonObject.getString("video_duration"), jsonObject.getString("video_link"), jsonObject.getString("has_video"), jsonObject.getString("likes"),
                    jsonObject.getString("downloads"), jsonObject.getString("file_link"), jsonObject.getString("language"), jsonObject.getString("genere"), jsonObject.getString("created_at"),
                    jsonObject.getString("updated_at"), jsonObject.getString("official"));
            singleSong.add(ms);
            ((HomeNavActivity) context).playAudio(singleSong, 0);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POSTs the id as channel_id to GET_ADVERT_CHANNEL_DATA. On success the dialog is left open
     * for decode_channel_response to close. A network error only hides the dialog and shows no
     * toast.
     */
    private void getChannelData(final String stuff_id) {
        ((HomeNavActivity) context).showProgressDialog("Fetching Channel...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.GET_ADVERT_CHANNEL_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                decode_channel_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity) context).hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("channel_id", stuff_id);
                return map;
            }
        };
        new mySingleTon(context).getRequestQueue().add(stringRequest);
    }

    /**
     * The dialog is hidden whether or not the object parses. The channel data is stored before
     * the channel fragment is restored, the same order ChannelAdapter uses.
     */
    private void decode_channel_response(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Eight keys are read with getString. A missing key jumps to the catch before any
            // activity state changes, so the previously set channel data stays in place.
            ChannelData channelData = new ChannelData(jsonObject.getString("channel_name"), jsonObject.getString("channel_description"), jsonObject.getString("channel_cover"), jsonObject.getString("is_verified"), jsonObject.getString("Songs_uploaded"), jsonObject.getString("channel_id"), jsonObject.getString("subscriber_count"), jsonObject.getString("image"));


            ((HomeNavActivity) context).hideProgressDialog();
            ((HomeNavActivity) context).setChannelData(channelData);
            ((HomeNavActivity) context).restore_channel_content_fragment();
        } catch (JSONException e) {
            e.printStackTrace();
            ((HomeNavActivity) context).hideProgressDialog();
        }
    }


    @Override
    public int getItemCount() {
        return promoList.size();
    }

    /**
     * Holds views for both the song and the channel layout of unit_home_ad, and onBindViewHolder
     * switches between them per row.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView unit_home;
        TextView count;
        RelativeLayout song_layout, channel_layout;
        ImageView channel_home;
        ImageView Song_home;
        TextView song_name;
        TextView count_channel;
        TextView channel_name_ad;
        CircleImageView channel_logo_here;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            unit_home = itemView.findViewById(R.id.unit_home);
            count = itemView.findViewById(R.id.count);
            song_layout = itemView.findViewById(R.id.song_layout);
            channel_layout = itemView.findViewById(R.id.channel_layout);
            channel_home = itemView.findViewById(R.id.channel_home);
            // Song_home and unit_home both look up R.id.unit_home, so they refer to the same
            // ImageView. Binds load into Song_home.
            Song_home = itemView.findViewById(R.id.unit_home);
            song_name = itemView.findViewById(R.id.song_name);
            channel_name_ad = itemView.findViewById(R.id.channel_name_ad);
            count_channel = itemView.findViewById(R.id.count_channel);
            channel_logo_here = itemView.findViewById(R.id.channel_logo_here);
        }
    }
}
