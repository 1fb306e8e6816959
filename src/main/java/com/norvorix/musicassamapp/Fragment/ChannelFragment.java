/*
 * Shows the signed-in user's channel. getData posts user_id, then fills the cover, logo, name,
 * subscriber count and verified badge from the reply. concate_object merges the channel fields
 * into the user stored in SharedPreferences, hands that user to the activity and starts the
 * monetization check that shows or hides the upgrade link. Tapping the logo or the options icon
 * opens an image picker. The picked image is compressed to WEBP, shown at once and uploaded.
 * image_type is set on each tap and read both when the pick returns and when the upload body is
 * built.
 */
package com.norvorix.musicassamapp.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.TabPagers.WalletPagerAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.MonitizeActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.utility.utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment {
    User user;
    ImageView back_escape_fragment,channel_options,channel_cober,channel_logo;
    TabLayout tab_layout;
    ViewPager viewpager;
    TextView channel_name,subs_count,upgrade_to_payment;
    RequestQueue requestQueue;
    /**
     * "a" marks a logo pick and "b" a cover pick. While it is empty, a returning pick result is
     * ignored.
     */
    String image_type="";

    public ChannelFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        tab_layout = view.findViewById(R.id.tab_layout);
        viewpager = view.findViewById(R.id.viewpager);
        back_escape_fragment = view.findViewById(R.id.back_escape_fragment);
        channel_options = view.findViewById(R.id.channel_options);
        channel_cober = view.findViewById(R.id.channel_cober);
        upgrade_to_payment = view.findViewById(R.id.upgrade_to_payment);
        channel_name = view.findViewById(R.id.channel_name);
        channel_logo = view.findViewById(R.id.channel_logo);
        subs_count = view.findViewById(R.id.subs_count);
        requestQueue = new mySingleTon(getContext()).getRequestQueue();
        // This user supplies user_id to both the channel-data request and the image upload.
        user = ((HomeNavActivity)getContext()).getUser_2();

        upgrade_to_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MonitizeActivity.class));
            }
        });
        // Uses the child fragment manager because the pages live inside this fragment.
        WalletPagerAdapter adapter = new WalletPagerAdapter( getChildFragmentManager());
        viewpager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewpager);
        // All three callbacks are empty. Page switching on tab taps comes from setupWithViewPager
        // alone.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });





        // Listeners and the data request are set up last, after every view they touch has been
        // found.
        listners();
        getData();
        return view;
    }

    private void listners() {
        channel_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before launching the picker so onActivityResult knows which view and size
                // limits to use.
                image_type="a";
                Intent intent2 = new Intent(getContext(), ImagePickActivity.class);
                intent2.putExtra("IsNeedCamera", true);
                intent2.putExtra("MaxNumber", 1);
                // Both pickers share request code 256, so image_type is the only thing that tells
                // the two results apart.
                startActivityForResult(intent2, 256);
            }
        });
        back_escape_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeNavActivity)getContext()).restore_home_fragment();
            }
        });
        channel_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options icon picks the channel cover, not the logo.
                image_type="b";
                Intent intent = new Intent(getContext(), ImagePickActivity.class);
                intent.putExtra("IsNeedCamera", true);
                intent.putExtra("MaxNumber", 1);
                startActivityForResult(intent, 256);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==256) {
            if (resultCode==Activity.RESULT_OK) {
                if (image_type.equals("b")){
                        // Only the first picked image is used, which matches the MaxNumber of 1
                        // sent to the picker.
                        final ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                        try {
                            // Cover images are scaled to fit within 340 by 280 at quality 60.
                            // Logos, below, get 200 by 200 at quality 55.
                            Bitmap compressed_bitmap = new Compressor(getContext())
                                    .setMaxWidth(340)
                                    .setMaxHeight(280)
                                    .setQuality(60)
                                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                    .compressToBitmap(new File(list.get(0).getPath()));
                            channel_cober.setImageBitmap(compressed_bitmap);
                            // The new bitmap is shown before the upload is sent, so it stays on
                            // screen even if the upload fails.
                            Update_profile_pic(utils.convertImageToString(compressed_bitmap));
                        } catch (IOException e) {
                            // Compressor reads the file from disk, so an unreadable or missing
                            // path ends up here and nothing is uploaded.
                            Toast.makeText(getContext(), "Please pick a valid file", Toast.LENGTH_LONG).show();
                        }
                }else  if (image_type.equals("a")){
                    final ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    try {
                        Bitmap compressed_bitmap = new Compressor(getContext())
                                .setMaxWidth(200)
                                .setMaxHeight(200)
                                .setQuality(55)
                                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                .compressToBitmap(new File(list.get(0).getPath()));
                        channel_logo.setImageBitmap(compressed_bitmap);
                        Update_profile_pic(utils.convertImageToString(compressed_bitmap));
                    } catch (IOException e) {
                        Toast.makeText(getContext(), "Please pick a valid file", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }else if (requestCode==768){
            if (resultCode==Activity.RESULT_OK){
                ArrayList<AudioFile> audioList = data.getParcelableArrayListExtra("ResultPickAudio");
                Log.e("onActivityResult: ", audioList.get(0).getPath());
            }

        }
    }



    /**
     * Posts the converted image with user_id, a millisecond timestamp as its name and the current
     * image_type, then reports the outcome in a toast.
     */
    private void Update_profile_pic(final String image) {
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.CHANNEL_IMAGE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (getContext() == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // A status of 102 is the only value treated as success. Any other number shows
                    // the failure toast, and a reply without "status" is only logged.
                    if (object.getInt("status")==102){
                        Toast.makeText(getContext(), "Image uploaded", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), "Image upload failed.", Toast.LENGTH_SHORT).show();
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("onResponse: ", response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Image upload failed.", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> data = new HashMap<>();
                data.put("image",image);
                data.put("user_id",user.getUser_id());
                // The name is the current time in milliseconds at body-build time, so two uploads
                // within the same millisecond would share a name.
                data.put("name",String.valueOf(System.currentTimeMillis()));
                // getParams runs when Volley builds the body, so the type is whatever image_type
                // holds at that moment.
                data.put("type",image_type);
                return data;
            }
        };
        requestQueue.add(request);

    }



    /**
     * Requests the channel record for the current user. On success it updates the header views and
     * then merges the record into the stored user.
     */
    private void getData() {
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.CHANNEL_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ", response);
                try {
                    JSONObject object = new JSONObject(response);
                    Picasso.get().setLoggingEnabled(true);
                    // Image fields come back as paths and are appended to appUrl.APP_DOMAIN. The
                    // cover uses the picture placeholder and the logo uses the app logo.
                    Picasso.get().load(appUrl.APP_DOMAIN+object.getString("channel_cover")).placeholder(R.mipmap.ic_picture).into(channel_cober);
                    channel_name.setText(object.getString("channel_name"));
                    // The raw count is formatted by utils before the " Subscribers" suffix is
                    // added.
                    subs_count.setText(utils.getFormatedStringFromNumber(object.getString("subscriber_count"))+" Subscribers");

                    Picasso.get().load(appUrl.APP_DOMAIN+object.getString("image")).placeholder(R.drawable.app_main_logo).into(channel_logo);
                    // Only the exact string "1" shows the verified badge. Any other value clears
                    // the compound drawables.
                    if (object.getString("is_verified").equals("1")){
                        channel_name.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.ic_verified,0);
                    }else {
                        channel_name.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
                    }
                    // Runs only if every field above parsed. A JSONException earlier skips storing
                    // the channel data.
                    concate_object(object);



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> data = new HashMap<>();
                data.put("user_id",user.getUser_id());
                return data;
            }
        };
        requestQueue.add(request);

    }

    /**
     * Loads the user JSON saved under "detail" in LOGIN_DATA, copies the channel fields onto it,
     * writes it back and passes it to the activity. Every exception is caught here, so a missing
     * key, a missing stored user or a detached fragment leaves the stored user as it was, provided
     * the failure comes before the write.
     */
    private void concate_object(JSONObject object) throws JSONException {
        try {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE);
            User user =  utils.getDecodedUser(sharedPreferences.getString("detail", null));

            user.setChannel_id(object.getString("channel_id"));
            user.setChannel_name(object.getString("channel_name"));
            user.setChannel_description(object.getString("channel_description"));
            user.setIs_verified(object.getString("is_verified"));
            user.setChannel_cover(object.getString("channel_cover"));
            user.setSongs_uploaded(object.getString("songs_uploaded"));
            user.setSongs_left(object.getString("songs_left"));

            // The status check is sent before the preferences are rewritten, using the channel_id
            // from this reply.
            checkStatus(object.getString("channel_id"));

            Gson gson = new Gson();
            String json = gson.toJson(user);
            Log.e("concate_object: ", json);
            // The old entry is removed and the new one written, each with a synchronous commit, so
            // the stored user is current before setUser is called.
            sharedPreferences.edit().remove("detail").commit();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("detail", json);
            editor.commit();
            ((HomeNavActivity)getContext()).setUser(user);
        }catch (Exception ez){

        }


    }

    /**
     * Asks the server whether the channel is monetized and shows or hides the upgrade link to
     * match.
     */
    private void checkStatus(final String channel_id) {
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.MONETIZATION_STATUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is compared as plain text. "success" hides the link, "false" shows it,
                // and any other reply or a network error leaves the visibility unchanged.
                if (response.equals("success")){
                    upgrade_to_payment.setVisibility(View.GONE);
                }else if (response.equals("false")){
                    upgrade_to_payment.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("channel_id",channel_id);
                return map;
            }
        };
        requestQueue.add(request);


    }
}
