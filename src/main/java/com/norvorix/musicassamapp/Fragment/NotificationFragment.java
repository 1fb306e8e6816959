/*
 * Loads notifications from the server and lists them, and clears a stored notification status when
 * the screen opens. onCreateView writes "0" under "not_stat" in the "NOTIF_STAT" preferences,
 * calls hideCircularImageView on the host activity, sets up a vertical list and starts getData.
 * getData posts to appUrl.GET_NOTIFICATION through the request queue, and the response listener
 * passes the body to decode_response. decode_response turns each JSON object into a Notification,
 * appends it to the notifications field and then binds a fresh adapter. The error listener does
 * nothing, so a failed request leaves the list with no adapter.
 */
package com.norvorix.musicassamapp.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.NotificationAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Notification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    RecyclerView recyclerview_notification;
    ArrayList<Notification> notifications = new ArrayList<>();
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        requestQueue = new mySingleTon(getContext()).getRequestQueue();

        // commit writes the value synchronously before the code goes on, whereas apply would write
        // it in the background.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("NOTIF_STAT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("not_stat", "0");
        editor.commit();


        ((HomeNavActivity) getContext()).hideCircularImageView();

        recyclerview_notification = v.findViewById(R.id.recyclerview_notification);
        recyclerview_notification.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is built again when the user comes back, and decode_response appends.
        notifications.clear();
        getData();
        return v;
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.GET_NOTIFICATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        decode_response(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(stringRequest);
    }

    private void decode_response(String response) {
        try {
            // If the response is not a JSON array, this line throws, nothing is added, and the
            // finally block binds the list that was already cleared, which is empty.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itm = jsonArray.getJSONObject(i);
                // Each getString throws JSONException when its key is absent, which ends the loop
                // while keeping the items already added; for example, with three objects where the
                // second lacks content_image, only the first is shown.
                String notification_id = itm.getString("notification_id");
                String notification_title = itm.getString("notification_title");
                String notification_body = itm.getString("notification_body");
                String notification_type = itm.getString("notification_type");
                String content_id = itm.getString("content_id");
                String content_image = itm.getString("content_image");
                notifications.add(new Notification(notification_id, notification_title, notification_body, notification_type, content_id, content_image));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs whether parsing succeeded or failed, so whatever was appended is shown,
            // and every response creates a new adapter.
            recyclerview_notification.setAdapter(new NotificationAdapter(getContext(), notifications));
        }

    }

}
