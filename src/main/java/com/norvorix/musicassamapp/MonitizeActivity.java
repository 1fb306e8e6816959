/*
 * Lets the signed-in user pay a fixed fee of 500 to monetize their channel, then records that
 * payment on the server. onCreate decodes the user from the "detail" string in LOGIN_DATA and
 * wires the button to start MainPayActivity with the amount and contact details under request code
 * 200. onActivityResult reads result and txn from the reply. On "success" it shows a blocking
 * progress dialog and calls monitize_channel, which posts the user id, channel id and transaction
 * id to MONITIZE_CHANNEL through the shared Volley queue.
 */
package com.norvorix.musicassamapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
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
import com.norvorix.musicassamapp.utility.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Monetizes the user's channel: pays the one-time fee of 500, then registers the transaction with
 * MONITIZE_CHANNEL.
 */
public class MonitizeActivity extends AppCompatActivity {
    Button button;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Decoded once in onCreate; the payment extras and the monetization form both read it.
     */
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitize);
        button = findViewById(R.id.pay_fee);
        progressDialog = new ProgressDialog(this);
        // Uses the queue from mySingleTon built on the application context, not a queue owned by
        // this activity.
        requestQueue = new mySingleTon(getApplicationContext()).getRequestQueue();
        // getString returns null when no login detail has been saved under this key.
        String detail = getSharedPreferences("LOGIN_DATA",MODE_PRIVATE).getString("detail",null);
        user = utils.getDecodedUserAll(detail);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainPayActivity.class);
                // Put as an int because MainPayActivity reads it with getIntExtra and a default of
                // 0, so sending it as text would arrive there as 0.
                intent.putExtra("amount", 500);
                intent.putExtra("first_name", user.getFirst_name());
                intent.putExtra("email", user.getEmail());
                intent.putExtra("phone", user.getPhone_number());
                // The request code 200 is what onActivityResult checks before reading the reply.
                startActivityForResult(intent, 200);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Any other result code, such as the user leaving the payment screen, ends here with
            // no message.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                // The id MainPayActivity created for this payment; it is forwarded to the server
                // as trans_id.
                String txn_id = data.getStringExtra("txn");
                // A result that is neither "success" nor "failed" shows nothing.
                if (result.equals("success")) {
                    progressDialog.setMessage("Please wait");
                    // Not cancelable, so the wait can only end through the reply or error listener
                    // below, which each dismiss it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    monitize_channel(txn_id);
                }else if(result.equals("failed")){
                    Toast.makeText(getApplicationContext(),"Your payment failed",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Posts the finished payment to the server; the caller must already have shown progressDialog,
     * since both outcomes dismiss it.
     */
    private void monitize_channel(final String txnid){
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.MONITIZE_CHANNEL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // Exact match: any other body, even "success" with extra whitespace, is treated as
                // failure and the screen stays open.
                if (response.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Your channel is monetized", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "Failed ! Contact admin. ", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Runs on network errors, timeouts and error HTTP statuses, after the dialog is
                // dismissed.
                Toast.makeText(getApplicationContext(),"Your transaction failed",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded body of the POST.
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user.getUser_id());
                map.put("channel_id",user.getChannel_id());
                map.put("trans_id",txnid);
                return map;
            }
        };
        // Asynchronous; the listeners above run on the main thread when the reply or error
        // arrives.
        requestQueue.add(request);
    }
}
