/*
 * Lets the user pick one of three boost packages for a song or for their channel, pay through
 * MainPayActivity, and register the boost with the server. onCreate reads the "type" extra to
 * decide what is boosted: 1 takes a musicStar from the "music" extra, and 2 takes the channel of
 * the stored login user. Each package tile sets amount and highlights itself; the first tile also
 * opens create_dialog, which sets start_date and end_date. The process button starts the payment
 * screen with request code 200. On a "success" result, onActivityResult shows a blocking dialog
 * and calls update_data_base, which POSTs all the collected fields. These fields are shared state:
 * click handlers write them, and Volley reads them later when it builds the body.
 */
package com.norvorix.musicassamapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.norvorix.musicassamapp.Payment.MainPayActivity;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.utility.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BoastPackageActivity extends AppCompatActivity {
    LinearLayout boost_one;
    LinearLayout boast_two;
    TextView plan_text;
    LinearLayout boast_three;
    /**
     * Defaults to 0 when the extra is absent; then neither branch below runs, and trans_type,
     * stuff_id and channel_or_song stay null.
     */
    int type = 0;
    User user;
    RequestQueue requestQueue;
    Button two_lay__;
    ProgressDialog progressDialog;
    musicStar musicStar;
    String trans_type;
    String stuff_id;
    String channel_or_song;
    /**
     * Zero means no package has been picked; the process button refuses to continue while it is 0.
     */
    int amount = 0;
    String first_name;
    String phone;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boast_package);
        boost_one = findViewById(R.id.boost_one);
        boast_two = findViewById(R.id.boast_two);
        plan_text = findViewById(R.id.plan_text);
        boast_three = findViewById(R.id.boast_three);
        two_lay__ = findViewById(R.id.reocess);
        progressDialog = new ProgressDialog(this);
        requestQueue = new mySingleTon(getApplicationContext()).getRequestQueue();
        type = getIntent().getIntExtra("type",0);
        // The login details are stored as a string under "detail" in LOGIN_DATA and decoded into a
        // User. That User supplies the channel fields and the payment extras.
        String detail = getSharedPreferences("LOGIN_DATA",MODE_PRIVATE).getString("detail", null);
        user = utils.getDecodedUserAll(detail);
        if (type ==1){
            musicStar = (com.norvorix.musicassamapp.models.musicStar) getIntent().getSerializableExtra("music");
            // Label is the name followed by the id in parentheses; for example, name Tune and id
            // 42 give "Tune (42)".
            trans_type = musicStar.getSong_name()+" ("+musicStar.getSong_id()+")";
            stuff_id = musicStar.getSong_id();
            // Sent as channel_post: "0" marks a song boost and "1" marks a channel boost.
            channel_or_song = "0";
        }else if (type == 2){
            trans_type = user.getChannel_name()+" ("+user.getChannel_id()+")";
            stuff_id = user.getChannel_id();
            channel_or_song = "1";
        }
        plan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://boostapp.example/boosting-policy/"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is pinned to one browser package. If that package is not installed,
                // startActivity throws ActivityNotFoundException, which the catch handles by
                // retrying with a second package.
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setPackage("com.amazon.cloud9");
                    startActivity(intent);
                }
            }
        });
boost_one.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Each tile handler highlights its own tile and resets the other two, so only one tile
        // ever shows as selected.
        boost_one.setBackgroundResource(R.drawable.corner_red);
        boast_two.setBackgroundResource(R.drawable.corner_back);
        boast_three.setBackgroundResource(R.drawable.corner_back);
        amount = 550;
        // Only this tile asks for a service; the item picked in the dialog decides the start_date
        // and end_date markers.
        create_dialog();

    }
});
boast_two.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        boost_one.setBackgroundResource(R.drawable.corner_back);
        boast_two.setBackgroundResource(R.drawable.corner_red);
        boast_three.setBackgroundResource(R.drawable.corner_back);
        amount = 1000;
        // The second and third tiles set both markers directly instead of opening the service
        // dialog.
        start_date = "app";
        end_date = "facebook";
    }
});
boast_three.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        boost_one.setBackgroundResource(R.drawable.corner_back);
        boast_two.setBackgroundResource(R.drawable.corner_back);
        boast_three.setBackgroundResource(R.drawable.corner_red);
        amount = 2000;
        start_date = "app";
        end_date = "facebook";
    }
});
two_lay__.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // amount stays 0 until a tile is tapped, so the payment screen opens only after a choice.
        if (amount != 0) {
            Intent intent = new Intent(getApplicationContext(), MainPayActivity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("first_name", user.getFirst_name());
            intent.putExtra("email", user.getEmail());
            intent.putExtra("phone", user.getPhone_number());
            // Request code 200 must match the check in onActivityResult, or the payment result is
            // ignored.
            startActivityForResult(intent, 200);
        }else {
            Toast.makeText(getApplicationContext(),"You have to select an option",Toast.LENGTH_SHORT).show();
        }
    }
});
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // data must be non-null and carry "result" and "txn". A result other than
                // "success" or "failed" does nothing.
                String result = data.getStringExtra("result");
                String txn_id = data.getStringExtra("txn");
                if (result.equals("success")) {
                    progressDialog.setMessage("Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The progress dialog opened here is hidden by whichever Volley callback in
                    // update_data_base runs.
                    update_data_base(txn_id);
                }else if(result.equals("failed")){
                    Toast.makeText(getApplicationContext(),"Your payment failed",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Written by the tile handlers or create_dialog. If the first tile's dialog is closed without
     * a pick, start_date and end_date keep their earlier values, which start as null.
     */
    String start_date;
    String end_date;
    private void update_data_base(String txnid){
        // Captures the current date when the request is built and formats it as year/month/day
        // separated by slashes.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date dates = new Date();
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.ADD_FOR_UPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The server answers plain text; only an exact "success" counts as registered.
                if (response.equals("success")){
                    Toast.makeText(getApplicationContext(),"your boast is registered, \n You will be notified when we make you like",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getApplicationContext(),"Some error occured, Please try later",Toast.LENGTH_LONG).show();
                }
                // hide rather than dismiss keeps the dialog instance, so a later payment can show
                // it again.
                progressDialog.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();
                Toast.makeText(getApplicationContext(),"Some error occured",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley sends the request, so amount, trans_type and the
                // markers are read at that moment.
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user.getUser_id());
                map.put("date",df.format(dates));
                map.put("amount",String.valueOf(amount));
                map.put("trans_type",trans_type);
                map.put("start_date",start_date);
                map.put("end_date",end_date);
                map.put("trans_id",txnid);
                map.put("stuff_id",stuff_id);
                map.put("channel_post",channel_or_song);
                return map;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Index of the item picked in create_dialog, following the items array order.
     */
    int service;
    private void create_dialog(){
        // Order sets the index: 0 gives start "--" and end "facebook"; 1 gives start "app" and end
        // "--".
        final CharSequence[] items = {"Facebook advertisement", "App advertisement"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select service");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                service = item;
                if (item == 0){
                    start_date = "--";
                    end_date = "facebook";
                } else if (item == 1){
                    start_date = "app";
                    end_date = "--";
                }

                dialog.dismiss();
            }
        });
        builder.show();
    }
}
