/*
 * Shows every preference as a three-row, sideways-scrolling grid and marks the ones the signed-in
 * user already holds. Loading is a chain of calls. onCreateView calls getdata, and its reply goes
 * to decode_response, which fills SelectedPreferences and only then calls getAllPreferences. That
 * reply fills preferences and checkList, and map then marks the matches and sets the adapter.
 * Because the second request is sent only after the first reply parses, map runs with the user's
 * selections already loaded. The user comes from the host HomeNavActivity, and its id is sent with
 * the first request and handed to the adapter.
 */
package com.norvorix.musicassamapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.PreferenceUpdateAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceFragment extends Fragment {

    /**
     * Preferences the user already holds, parsed from the first reply; map uses only their ids.
     */
    ArrayList<preference> SelectedPreferences = new ArrayList<>();
    /**
     * Every available preference, in reply order; index i here lines up with index i in checkList.
     */
    ArrayList<preference> preferences = new ArrayList<>();
    User user;
    RequestQueue requestQueue;

    RecyclerView Preference_recycler_edit;


    /**
     * One flag per entry in preferences: "1" if the user holds it, otherwise "0". It goes to the
     * adapter together with the list.
     */
    ArrayList<String> checkList=new ArrayList<>();
    Button proceed;
    public PreferenceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view = inflater.inflate(R.layout.fragment_preference, container, false);
       Preference_recycler_edit = view.findViewById(R.id.Preference_recycler_edit);
       proceed = view.findViewById(R.id.proceed);
       // The fragment must be hosted by HomeNavActivity, or this cast throws ClassCastException.
       user = ((HomeNavActivity)getContext()).getUser_2();
       requestQueue = new mySingleTon(getContext()).getRequestQueue();
       // A span count of 3 with HORIZONTAL orientation gives three rows that scroll sideways.
       Preference_recycler_edit.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        getdata();

        return view;
    }

    /**
     * Posts user_id to fetch the user's current preferences. On a network error the user is told,
     * and no adapter is set.
     */
    private void getdata() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.PREFERENCE_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ",response );
                Log.e("onResponse: ",user.getUser_id() );
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String , String> map=new HashMap<>();
                    // This is the only parameter sent. The reply is read as a JSON array of
                    // objects with pref_name, pref_type and pref_id.
                    map.put("user_id",user.getUser_id());
                    return map;
            }
        };
        requestQueue.add(stringRequest);

    }

    private void decode_response(String response) {
        try {
            // If the reply is not a JSON array or an item lacks a key, the catch below skips
            // getAllPreferences. The full list is then never requested and no adapter is set.
            JSONArray jsonArray = new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){

                JSONObject object = jsonArray.getJSONObject(i);
                SelectedPreferences.add(new preference(object.getString("pref_name"),object.getString("pref_type"),object.getString("pref_id")));


            }
            getAllPreferences();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    private void getAllPreferences() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appUrl.PREFERENCES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (getContext() != null) decode_all_preferences(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);
    }

    private void decode_all_preferences(String response) {


        try {
            JSONArray jsonArray = new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject object = jsonArray.getJSONObject(i);
                // Every item starts unchecked, which keeps checkList the same length and order as
                // preferences. map later flips the matched ones.
                checkList.add("0");
                preferences.add(new preference(object.getString("pref_name"),object.getString("pref_type"),object.getString("pref_id")));
            }
            } catch (JSONException e) {
            e.printStackTrace();
        }  finally {

            // This is in finally, so the grid is set even if parsing stopped partway.
            map();
        }
    }


    /**
     * Compares each selected id with every available id, sets the flag at the first matching
     * index, then breaks. Example: selected ids "5" and "9" against available ids "3", "5", "8"
     * give checkList "0", "1", "0"; "9" matches nothing and changes no flag.
     */
    private void map() {

        for (int i=0;i<SelectedPreferences.size();i++){
            for (int j=0;j<preferences.size();j++){
                String s1=SelectedPreferences.get(i).getPref_id();
                String s2=preferences.get(j).getPref_id();
                Log.e("map: ",s1+" -- "+s2 );
                if (s1.equals(s2)){
                    checkList.set(j,"1");
                    Log.e("map: ",j+" " );
                    break;

                }
            }
        }
        Log.e("map: ",SelectedPreferences.size()+" " );
        Log.e("map: ",checkList.size()+" " );
        Log.e("map: ",preferences.size()+" " );
        // The adapter gets the list, the flags in the same order, and the user's id.
        Preference_recycler_edit.setAdapter(new PreferenceUpdateAdapter(getContext(),preferences,checkList,user.getUser_id()));
    }
}
