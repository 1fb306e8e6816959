/*
 * Collects a name, description and language for a new channel. All three must be non-empty and the
 * policy checkbox must be ticked before update_store POSTs them with the user id. On any server
 * reply it returns an intent to the caller with "result" set to "success" or "failed" and
 * finishes. On a Volley error it only toasts and hides the dialog, which leaves the form open for
 * another try.
 */
package com.norvorix.musicassamapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.models.User;
import com.norvorix.musicassamapp.utility.utils;

import java.util.HashMap;
import java.util.Map;

public class CreateChannelActivity extends AppCompatActivity {
    RequestQueue requestQueue;
    Button Create_channel;
    EditText channel_name;
    EditText DescribeChannel;
    EditText language;
    User user;
    ProgressDialog progressDialog;
    CheckBox check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel);
        requestQueue =new mySingleTon(getApplicationContext()).getRequestQueue();
        channel_name =findViewById(R.id.channel_name);
        DescribeChannel =findViewById(R.id.DescribeChannel);
        String detail = getSharedPreferences("LOGIN_DATA",MODE_PRIVATE).getString("detail",null);
        progressDialog = new ProgressDialog(this);
        // Only the user id is read from this decoded User, in getParams.
        user = utils.getDecodedUser(detail);
        language = findViewById(R.id.language);
        check = findViewById(R.id.check);
        Create_channel = findViewById(R.id.Create_channel);
        Create_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for zero length, so fields holding just spaces
                // pass.
                if (!TextUtils.isEmpty(channel_name.getText().toString())&&!TextUtils.isEmpty(DescribeChannel.getText().toString())&&!TextUtils.isEmpty(language.getText().toString())){
                    // The policy checkbox is checked only after the fields are filled, so an empty
                    // form gets the fields message first.
                    if (check.isChecked()){
                        update_store();
                    }else {
                        Toast.makeText(getApplicationContext(),"Must accept policies",Toast.LENGTH_LONG).show();
                    }

                }else {
                    Toast.makeText(getApplicationContext(),"All fields must be filled. ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private void update_store(){
        progressDialog.setMessage("Please wait while we are updating content.. ");
        // Not cancelable, so back cannot dismiss it while the request is pending.
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.CREATE_CHANNEL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Intent  intent = new Intent();
                // Any text other than an exact "success" is reported as "failed".
                if (response.equals("success")){
                    Toast.makeText(getApplicationContext(),"Your channel is created",Toast.LENGTH_LONG).show();
                    intent.putExtra("result","success");

                }else {
                    Toast.makeText(getApplicationContext(), "Network error. ",Toast.LENGTH_LONG).show();
                    intent.putExtra("result","failed");
                }
                // RESULT_OK is used for both outcomes; the caller tells them apart by the "result"
                // extra.
                setResult(RESULT_OK,intent);
                finish();
                // Dismissing after finish still works, because finish only schedules the
                // activity's destruction.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Network error. ",Toast.LENGTH_LONG).show();
                progressDialog.hide();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user.getUser_id());
                // The channel id is made on the device from the current time in milliseconds,
                // taken when Volley builds the body.
                map.put("channel_id",String.valueOf(System.currentTimeMillis()));
                map.put("channel_name",channel_name.getText().toString());
                map.put("channel_description",DescribeChannel.getText().toString());
                map.put("language",language.getText().toString());
                return map;
            }
        };
        requestQueue.add(request);
    }
}
