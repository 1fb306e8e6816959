/*
 * Shows the signed-in user's transaction records. onCreate fills the header from the User passed
 * under the "user" intent extra, sets up a two-column grid, then calls get_account_data. That
 * method POSTs the user id through the shared Volley queue and hands the reply to decode_response.
 * decode_response parses a JSON array into record_ objects in recordList, then either shows the
 * disolay view when nothing was parsed or attaches a RecordAdapter. A network failure only shows a
 * toast, so the grid and the empty-state view stay as the layout left them.
 */
package com.norvorix.musicassamapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.RecordAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.record_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStatementActivity extends AppCompatActivity {
    User usr;
    CircleImageView face;
    TextView face_name;
    TextView face_email;
    /**
     * Filled only by decode_response and never cleared, so each parsed reply appends to what is
     * already there.
     */
    ArrayList<record_> recordList = new ArrayList<>();
    RecyclerView recyclerview_account_statement;
    TextView disolay;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement);
        face = findViewById(R.id.face__);
        face_name = findViewById(R.id.name_face__);
        face_email = findViewById(R.id.email_face__);
        // The intent must carry a serializable User under "user"; every later step dereferences
        // usr, so a missing extra fails at the image load two lines down.
        usr = (User) getIntent().getSerializableExtra("user");
        requestQueue = new mySingleTon(getApplicationContext()).getRequestQueue();
        disolay = findViewById(R.id.disolay);
        // The image URL is APP_DOMAIN joined directly to the user's image path, so the path must
        // supply any separator the domain lacks.
        Picasso.get().load(appUrl.APP_DOMAIN + usr.getImage()).into(face);
        face_email.setText(usr.getEmail());
        face_name.setText(usr.getFirst_name() + " " + usr.getLast_name());

        recyclerview_account_statement = findViewById(R.id.recyclerview_account_statement);
        recyclerview_account_statement.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Runs last because getParams reads usr and the request goes into requestQueue, both
        // assigned above.
        get_account_data();
    }
    private void get_account_data(){
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.ACCOUNT_STATEMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                decode_response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Network error. ",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                // Sent as the form field user_id in the POST body.
                map.put("user_id",usr.getUser_id());
                return map;
            }
        };
        requestQueue.add(request);
    }
    private void decode_response(String response){
        try {
            // The reply must be a top-level JSON array, and each element needs trans_type, date,
            // amount and status; anything else throws JSONException.
            JSONArray arr = new JSONArray(response);
            for (int i = 0;i<arr.length();i++){
                JSONObject object = arr.getJSONObject(i);
                // getString throws on a missing key, which ends the loop, but records added before
                // the bad element stay in recordList.
                record_ record = new record_(object.getString("trans_type"),object.getString("date"),object.getString("amount"),object.getString("status"));
                recordList.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (recordList.size() == 0){
                disolay.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE hides the empty-state view but keeps its layout space.
                disolay.setVisibility(View.INVISIBLE);
                recyclerview_account_statement.setAdapter(new RecordAdapter(getApplicationContext(),recordList));
            }
        }
    }
}
