/*
 * Lets a channel owner upload a song. It loads the language and genre lists and checks whether the
 * user has storage space, then collects a cover image, an audio file, a language, a genre and
 * optional video details, and sends them through a chain of POST requests on a shared Volley
 * queue. Picks from the two search dialogs and from the file pickers set boolean flags on the
 * fragment, and the upload button starts the chain only when all four flags are true. The chain
 * creates a typed-in language first, then a typed-in genre, then sends the cover images, and on
 * success passes the audio path and the metadata to the hosting activity's start method. Every
 * callback casts the context to HomeNavActivity, so the fragment must be hosted there.
 */
package com.norvorix.musicassamapp.Fragment.Channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.utility.utils;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMusicFragment extends Fragment {

    TextView text_Song_name,text_Song_artist_name,text_Song_genre,text_Song_language,
            text_Song_duration,text_Song_description,text_Song_video_link,music_status;
    RequestQueue requestQueue;
    CheckBox checkBox;
    ImageView coverPhoto,MusicFile;
    Button upload_song;
    /**
     * These become true only in onActivityResult, after a cover is compressed or an audio file
     * within the size limit is picked. No code here sets them back to false.
     */
    boolean isImageAdded=false;
    boolean isSongAdded=false;
    /**
     * Thumbnail and medium versions of the picked cover as strings from
     * utils.convertImageToString, sent as "thumb" and "medium" by upload_images.
     */
    String cover_image=null;
    String medium_image=null;
    /**
     * Path of the chosen audio file, handed to HomeNavActivity.start once the covers upload
     * succeeds; audioFilePath is set to the same value.
     */
    String musicPath=null;
    /**
     * isLanguageAdded marks a language typed into the search box rather than picked from the list,
     * which addLanguage must create on the server before the upload; islan only marks that some
     * language is chosen.
     */
    boolean isLanguageAdded=false;
    boolean isGenreAdded=false;
    boolean islan=false;
    /**
     * Built once per upload and kept in a field, so getParams and the success callback, which run
     * later, use the same name.
     */
    String imgae_file_name;
    String language;
    String genre;
    NestedScrollView upload_pannel;
    /**
     * Decoded from the saved login data in onCreateView and replaced by the activity's user when
     * the covers upload succeeds; its channel id is passed to start.
     */
    User user=null;
    String audioFilePath;
    /**
     * Genre counterpart of islan, as isGenreAdded is the counterpart of isLanguageAdded.
     */
    boolean isGen=false;
    /**
     * Filled by decode_response. Each name list and its id list share indexes, so lanidList.get(i)
     * is the id of lanList.get(i). The name lists feed the two search dialogs.
     */
    ArrayList<String> lanList=new ArrayList<>();
    ArrayList<String> lanidList=new ArrayList<>();
    ArrayList<String> genList=new ArrayList<>();
    ArrayList<String> genIdList=new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_add_music, container, false);
        text_Song_name=view.findViewById(R.id.text_Song_name);
        // Every request from this fragment goes through the queue returned by mySingleTon.
        requestQueue=new mySingleTon(getContext()).getRequestQueue();
        text_Song_artist_name=view.findViewById(R.id.text_Song_artist_name);
        music_status=view.findViewById(R.id.music_status);
        upload_pannel=view.findViewById(R.id.upload_pannel);
        // Stays hidden until getSpaceStatus receives "success", so if the request fails or gets no
        // reply the form is never shown.
        upload_pannel.setVisibility(View.GONE);
        text_Song_duration=view.findViewById(R.id.text_Song_duration);
        upload_song=view.findViewById(R.id.upload_song);
        // The stored login detail is decoded into a User, and its id is posted to the space check
        // at once; this needs requestQueue to be set above.
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("LOGIN_DATA",Context.MODE_PRIVATE);
        String user_detail=sharedPreferences.getString("detail",null);
        user= utils.getDecodedUser(user_detail);
        getSpaceStatus(user.getUser_id());
        text_Song_video_link=view.findViewById(R.id.text_Song_video_link);
        text_Song_genre=view.findViewById(R.id.text_Song_genre);
        text_Song_description=view.findViewById(R.id.text_Song_description);
        checkBox=view.findViewById(R.id.checkBox);
        text_Song_language=view.findViewById(R.id.text_Song_language);
        coverPhoto=view.findViewById(R.id.coverPhoto);
        MusicFile=view.findViewById(R.id.MusicFile);

        // Both dialogs show empty lists until this request answers.
        getLanguageData();

        text_Song_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create_alert_dialogForLanguage();

            }
        });

        text_Song_genre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create_alert_dialogForGenre();
            }
        });



        upload_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four flags must hold. Otherwise only the first missing item is reported,
                // checked in the order language, genre, cover, music.
                if(isImageAdded && isSongAdded&&islan && isGen){
                    ((HomeNavActivity)getContext()).showProgressDialog("Uploading file please wait.. ");

                    // Only the first step starts here, and each request's success callback starts
                    // the next. A new language runs addLanguage, then add_genere if the genre is
                    // also new, then upload_images; a listed language with a new genre starts at
                    // add_genere.
                    if(isLanguageAdded){
                        addLanguage();
                        Toast.makeText(getContext(),"Add language ",Toast.LENGTH_LONG).show();
                    } else if (isGenreAdded) {
                        add_genere();
                        Toast.makeText(getContext(),"Add genre",Toast.LENGTH_LONG).show();
                    }else {
                        upload_images();
                        Toast.makeText(getContext(),"upload image then music ",Toast.LENGTH_LONG).show();

                    }


                }
                else {

                    if(!islan){
                        Toast.makeText(getContext(),"Set a language ",Toast.LENGTH_SHORT).show();

                    }
                    else if(!isGen){
                        Toast.makeText(getContext(),"Set a genre  ",Toast.LENGTH_SHORT).show();

                    }
                    else if (!isImageAdded){
                        Toast.makeText(getContext(),"Add cover image for the song",Toast.LENGTH_SHORT).show();
                    }else if(!isSongAdded){
                        Toast.makeText(getContext(),"Add the music file",Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The duration and link fields are visible only while checked. upload_images reads
                // them only in that state and sends "0" and "NA" otherwise.
                if(b){
                    text_Song_duration.setVisibility(View.VISIBLE);
                    text_Song_video_link.setVisibility(View.VISIBLE);
                }else {
                    text_Song_duration.setVisibility(View.GONE);
                    text_Song_video_link.setVisibility(View.GONE);
                }
            }
        });

        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImagePickActivity.class);
                intent.putExtra("IsNeedCamera", true);
                // The picker allows one file, and onActivityResult reads only the first entry of
                // the result list.
                intent.putExtra("MaxNumber", 1);
                // 256: image pick request
                startActivityForResult(intent, 256);



            }
        });

        MusicFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioPickActivity.class);
                intent.putExtra("IsNeedRecorder", true);
                intent.putExtra("MaxNumber", 1);
                // 768: audio pick request
                startActivityForResult(intent, 768);

            }
        });



        return view;
    }

    /**
     * Posts the user id and shows the upload panel only when the body is exactly "success". Any
     * other body hides the panel and shows the buy-space message, while a network error changes
     * nothing.
     */
    private void getSpaceStatus(final String user_id) {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.SPACE_STATUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.equals("success")){
                    // show the upload panel
                    upload_pannel.setVisibility(View.VISIBLE);
                    music_status.setVisibility(View.GONE);
                }else {
                    upload_pannel.setVisibility(View.GONE);
                    music_status.setVisibility(View.VISIBLE);
                    music_status.setText("Please buy space to continue. \n Visit Reward Section to buy more space. ");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            // Volley calls getParams when the request is sent, and the form body carries user_id
            // as passed to this method.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params=new HashMap<>();
                params.put("user_id",user_id);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }


    /**
     * Creates the typed-in language on the server and runs only when isLanguageAdded is set. On
     * "success" it moves to add_genere if the genre is also new, else to upload_images; any other
     * body or a network error hides the progress dialog and ends the chain with a toast.
     */
    private void addLanguage() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.ADD_LANGUAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.equals("success")){
                    if(isGenreAdded){
                        add_genere();
                    }else {
                        upload_images();
                    }

                }
                else {
                    ((HomeNavActivity)getContext()).hideProgressDialog();
                    Toast.makeText(getContext(),"Some error occured \n Please try later",Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity)getContext()).hideProgressDialog();
                Toast.makeText(getContext(),"Some error occured \n Please try later",Toast.LENGTH_LONG).show();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                // The field is read when Volley builds the body, so it holds whatever language was
                // set before sending.
                params.put("language",language);
                return params;
            }
        };

        requestQueue.add(stringRequest);

    }

    /**
     * Sends the two cover versions under a fresh file name. On "success" it starts the song upload
     * through the activity. Only the failure paths in this method hide the progress dialog.
     */
    private void upload_images() {
        // Gives day, month and four-digit year joined by dashes in the default locale; the same
        // string fills the last two arguments of start.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        final String video_duration ;
        final  String video_link ;

        // Unchecked means no video, so fixed values are sent and the hidden fields are ignored.
        if(!checkBox.isChecked()){
            video_duration="0";
            video_link="NA";
        }else {
            video_duration=text_Song_duration.getText().toString();
            video_link=text_Song_video_link.getText().toString();

        }

        // A millisecond count N gives "N.jpg". The name is set before the request is queued, since
        // getParams reads it.
        imgae_file_name=String.valueOf(System.currentTimeMillis())+".jpg";

        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.ADD_SONG_COVERS_FILES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.equals("success")){
                    // Fetches the user again from the activity before its channel id is read for
                    // the start call. The same file name is joined to the cover_thumb and
                    // cover_medium paths, and the base path comes from a system property with a
                    // built-in fallback.
                    user= ((HomeNavActivity)getContext()).getUser_2();
                    ((HomeNavActivity)getContext()).start(musicPath,String.valueOf(System.currentTimeMillis()),text_Song_name.getText().toString(),text_Song_description.getText().toString()
                            ,"store/api/image/cover_thumb/"+imgae_file_name,"store/api/image/cover_medium/"+imgae_file_name,user.getChannel_id(),video_duration,video_link,System.getProperty("app.contents", "http://www.songs-hub.example/store/api/contents/"),language,genre,currentDateandTime,
                            currentDateandTime);
                    // Only these three text fields are cleared. The chosen language, genre, files
                    // and flags keep their values.
                    text_Song_name.setText("");
                    text_Song_artist_name.setText("");
                    text_Song_description.setText("");
                }else {
                    ((HomeNavActivity)getContext()).hideProgressDialog();
                    Toast.makeText(getContext(),"Some error occured \n Please try later",Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity)getContext()).hideProgressDialog();
                Toast.makeText(getContext(),"Some error occured \n Please try later",Toast.LENGTH_LONG).show();

            }
        })

        {

            // Carries the shared file name plus both encoded cover versions. A cover is set
            // whenever isImageAdded is true, since the flag is raised only after both encodings
            // run.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("file_name",imgae_file_name);
                params.put("thumb",cover_image);
                params.put("medium",medium_image);
                return params;
            }
        };

        requestQueue.add(stringRequest);


    }



    /**
     * Creates the typed-in genre on the server. It is reached from the upload button when only the
     * genre is new, or from addLanguage when both are new; on "success" it always continues to
     * upload_images.
     */
    private void  add_genere(){
        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.ADD_GENRE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.equals("success")){
                   // This request has the same failure handling as addLanguage: the dialog is
                   // hidden and the chain stops.
                   upload_images();
                }
                else {
                    ((HomeNavActivity)getContext()).hideProgressDialog();
                    Toast.makeText(getContext(),"Some error occured \n Please try later",Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity)getContext()).hideProgressDialog();
                Toast.makeText(getContext(),"Some error occured \n Please try later",Toast.LENGTH_LONG).show();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("genre",genre);
                return params;
            }
        };

        requestQueue.add(stringRequest);




    }

    /**
     * Shows a progress dialog with an empty message and hides it in both callbacks. The POST has
     * no parameters. On success the body goes to decode_response; on error the lists keep their
     * previous contents.
     */
    private void getLanguageData(){
        ((HomeNavActivity)getContext()).showProgressDialog("");
        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.GET_LANGUAGE_AND_GENRE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ((HomeNavActivity)getContext()).hideProgressDialog();
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeNavActivity)getContext()).hideProgressDialog();

            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Entries whose pref_type is neither "lan" nor "gen" are skipped. A JSONException stops
     * parsing at that entry, and entries already added stay. The lists are emptied first, since
     * the view, and with it this request, is built again when the user comes back.
     */
    private void decode_response(String response){
        lanList.clear();
        lanidList.clear();
        genList.clear();
        genIdList.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);

            for(int i=0; i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String pre_name=jsonObject.getString("pref_name");
                String pre_id=jsonObject.getString("pref_id");

                if(jsonObject.getString("pref_type").equals("lan")){
                    // Id and name are added in one step, so the id lists stay aligned with the
                    // name lists.
                    lanidList.add(pre_id);
                    lanList.add(pre_name);
                }else if(jsonObject.getString("pref_type").equals("gen")){
                    genList.add(pre_name);
                    genIdList.add(pre_id);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }






    /**
     * Builds the dialog in code from a search box, a list and an OK button. Tapping a row stores
     * that name as an existing language. OK stores the typed text as a new language only when the
     * filter has left the list empty. The adapter shows newList, a copy, so lanList stays whole
     * for refiltering.
     */
    public void create_alert_dialogForLanguage() {
        final ArrayList<String> newList = new ArrayList<String>();
        newList.addAll(lanList);
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        Button okey = new Button(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(getActivity());
        final ListView lv_pick = new ListView(getActivity());
        editText.setHint("Search for Language");
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, newList);
        lv_pick.setAdapter(dataAdapter);

        linearLayout.addView(editText);
        linearLayout.addView(lv_pick);
        okey.setText("OKAY");
        okey.setBackgroundColor(Color.RED);
        okey.setTextColor(Color.WHITE);
        linearLayout.addView(okey);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(linearLayout);


        okey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // With any match left, OK refuses; for example, "hin" still matches "Hindi", so the
               // row must be tapped. An empty box matches every entry, so OK refuses whenever
               // lanList has entries, and accepts an empty name when lanList is empty.
               if(newList.size()>0){
                   Toast.makeText(getContext(),"Must select from the list",Toast.LENGTH_LONG).show();
               }
               else{
                   language=editText.getText().toString();

                   islan=true;
                   // Marks the text for creation by addLanguage before the upload.
                   isLanguageAdded=true;
                   dialog.dismiss();

               }
            }
        });

        dialog.show();


        lv_pick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered newList, so the stored name is the one the user
                // saw. Clearing isLanguageAdded stops an earlier typed value from being created.
                language=newList.get(position);
                isLanguageAdded=false;
                islan=true;
                dialog.dismiss();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Rebuilds from the full lanList on each edit with a case-insensitive substring
                // match; for example, "IN" keeps "Hindi" and drops "Bengali".
                ArrayList<String> filterlist = new ArrayList<String>();
                for (int i = 0; i < lanList.size(); i++) {
                    final String text = lanList.get(i).toLowerCase();
                    if (text.contains(s.toString().toLowerCase())) {
                        filterlist.add(lanList.get(i));

                    }
                }
                // newList is the adapter's backing list, so it is changed in place and the adapter
                // is then notified.
                newList.clear();
                newList.addAll(filterlist);
                dataAdapter.notifyDataSetChanged();
            }

        });



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result that carries data is processed, and only the first picked image is used. It
        // is compressed twice from the same file path.
        if (requestCode == 256) {
            if(data!=null){
                try {
                    ArrayList<ImageFile> listfile=data.getParcelableArrayListExtra("ResultPickImage");
                    if(listfile != null){
                        // The thumbnail fits within 200 by 200 at quality 50 and the medium
                        // version within 640 by 480 at quality 75, both as WEBP. An IOException
                        // shows a toast and leaves isImageAdded as it was.
                        cover_image=utils.convertImageToString(new Compressor(getActivity()).setMaxWidth(200).setMaxHeight(200).setQuality(50).setCompressFormat(Bitmap.CompressFormat.WEBP).compressToBitmap(new File(listfile.get(0).getPath())));
                        medium_image=utils.convertImageToString(new Compressor(getActivity()).setMaxWidth(640).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.WEBP).compressToBitmap(new File(listfile.get(0).getPath())));
                        isImageAdded=true;
                    }
                    else {
                        Toast.makeText(getContext(),"Please pick a valid file ",Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(),"Please pick a valid file ",Toast.LENGTH_LONG).show();
                }

            }


        }

        else if (requestCode == 768 && resultCode == Activity.RESULT_OK) {
            // The audio branch runs only for RESULT_OK.
            ArrayList<AudioFile> audioFiles = data.getParcelableArrayListExtra("ResultPickAudio");
            if(audioFiles !=null){
                Log.e("onActivityResult: ",audioFiles.get(0).getSize()+" " );
                // Files whose getSize is over 15000000 are rejected and leave any earlier pick in
                // place; for example, 16000000 is refused, while 9000000 is accepted and its size
                // is shown in a toast.
                if(audioFiles.get(0).getSize()>15000000){
                    Toast.makeText(getContext(),"Max file limit exceeds",Toast.LENGTH_SHORT).show();


                }else {
                    Toast.makeText(getContext(),audioFiles.get(0).getSize()+" " ,Toast.LENGTH_SHORT).show();

                    // Both path fields take the same value. musicPath is the one passed on to
                    // start.
                    musicPath=audioFiles.get(0).getPath();
                    isSongAdded=true;
                    audioFilePath=audioFiles.get(0).getPath();

                }
            } else {

                Toast.makeText(getContext(),"Please pick a valid file ",Toast.LENGTH_LONG).show();

            }


        }

    }



    /**
     * Works like the language dialog: tapping a row stores an existing genre, and OK accepts the
     * typed text as a new genre, to be created by add_genere, only when the filter has left the
     * list empty.
     */
    public void create_alert_dialogForGenre() {
        final ArrayList<String> newList = new ArrayList<String>();
        newList.addAll(genList);
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        Button okey = new Button(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(getActivity());
        editText.setHint("Search for genre");

        final ListView lv_pick = new ListView(getActivity());


        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, newList);
        lv_pick.setAdapter(dataAdapter);

        linearLayout.addView(editText);
        linearLayout.addView(lv_pick);
        okey.setText("OKAY");
        okey.setBackgroundColor(Color.RED);
        okey.setTextColor(Color.WHITE);
        linearLayout.addView(okey);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(linearLayout);



        okey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the language dialog: an empty box matches every entry, so OK
                // refuses whenever genList has entries.
                if(newList.size()>0){
                    Toast.makeText(getContext(),"Must select from the list",Toast.LENGTH_LONG).show();
                }else {
                    genre=editText.getText().toString();
                    isGen=true;
                    isGenreAdded=true;
                    dialog.dismiss();


                }
            }
        });

        dialog.show();


        lv_pick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the language dialog, position indexes the filtered copy, and clearing
                // isGenreAdded keeps an earlier typed genre from being created.
                genre=newList.get(position);
                dialog.dismiss();
                isGenreAdded=false;
                isGen=true;

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Filters the full genList by case-insensitive substring match and refills the
                // adapter's list in place.
                ArrayList<String> filterlist = new ArrayList<String>();
                for (int i = 0; i < genList.size(); i++) {
                    final String text = genList.get(i).toLowerCase();
                    if (text.contains(s.toString().toLowerCase())) {
                        filterlist.add(genList.get(i));

                    }
                }
                newList.clear();
                newList.addAll(filterlist);
                dataAdapter.notifyDataSetChanged();
            }
        });

    }







}
