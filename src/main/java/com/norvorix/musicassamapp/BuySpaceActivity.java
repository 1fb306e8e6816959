/*
 * Sells extra song space in three sizes. The checked radio button maps through getNumber to a
 * price and a song count, the buy button sends that price to MainPayActivity, and a "success"
 * result from it triggers update_data_base. update_data_base posts the purchase with the
 * transaction id and then finishes the activity. getNumber runs several times: on the click, while
 * building the payment intent, and again in getParams. Each call also sets count, so the button
 * checked when Volley builds the body decides both the amount and the count sent.
 */
package com.norvorix.musicassamapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuySpaceActivity extends AppCompatActivity {
    Button button;
    RadioGroup radioGroup;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_space);
        button = findViewById(R.id.buy_now);
        progressDialog = new ProgressDialog(this);
        radioGroup = findViewById(R.id.Radio_layout);
        requestQueue = new mySingleTon(getApplicationContext()).getRequestQueue();
        String detail = getSharedPreferences("LOGIN_DATA",MODE_PRIVATE).getString("detail",null);
        user = utils.getDecodedUserAll(detail);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the computed price at error level for tracing.
                Log.e( "onClick: ",getNumber()+" " );
                // getNumber returns 0 when no option is checked, and no check stops the payment
                // screen from opening then.
                OpenPaymentPortal(getNumber());
            }
        });
    }
    private void OpenPaymentPortal(int amount){
        Intent intent = new Intent(getApplicationContext(), MainPayActivity.class);
        // The price is recomputed from the radio group; for example, five_songs gives 599.
        intent.putExtra("amount", getNumber());
        intent.putExtra("first_name", user.getFirst_name());
        intent.putExtra("email", user.getEmail());
        intent.putExtra("phone", user.getPhone_number());
        startActivityForResult(intent, 200);
    }
    /**
     * Song count set as a side effect of getNumber; it keeps its previous value, 0 at first, when
     * no option is checked.
     */
    int count;
    private int getNumber(){
        int numbers = 0;
        // Each branch pairs a price with a count; for example, ten_songs yields 899 and sets count
        // to 10.
        if (radioGroup.getCheckedRadioButtonId() == R.id.one_song){
            numbers =199;
            count = 1;
        }else if (radioGroup.getCheckedRadioButtonId() == R.id.five_songs){
            numbers = 599;
            count = 5;
        }else if (radioGroup.getCheckedRadioButtonId() == R.id.ten_songs){
            numbers = 899;
            count =10;
        }
        return numbers;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // data must be non-null with "result" and "txn" extras; a result other than
                // "success" or "failed" is ignored.
                String result = data.getStringExtra("result");
                String txn_id = data.getStringExtra("txn");
                if (result.equals("success")) {
                    progressDialog.setMessage("Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    update_data_base(txn_id);
                }else if(result.equals("failed")){
                    Toast.makeText(getApplicationContext(),"Your payment failed",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    private void update_data_base(String txnid){
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date dates = new Date();
        // Prints the formatted date to standard output only; the body computes its own copy from
        // the same Date.
        System.out.println(df.format(dates));
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.UPDATE_SPACE_BUY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both branches hide the dialog and finish, so the user leaves this screen
                // whatever the server says.
                if (response.equals("success")) {
                    progressDialog.hide();
                    Toast.makeText(getApplicationContext(), "YOur space added", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    progressDialog.hide();
                    Toast.makeText(getApplicationContext(), "Failed ! Contact admin. ", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also finishes the activity after the toast.
                Toast.makeText(getApplicationContext(),"Your transaction failed",Toast.LENGTH_SHORT).show();
                progressDialog.hide();
                finish();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user.getUser_id());
                map.put("date",df.format(dates));
                // Calls getNumber again at send time, which also refreshes count for the next
                // line.
                map.put("amount",String.valueOf(getNumber()));
                map.put("count",String.valueOf(count));
                map.put("trans_id",txnid);
                return map;
            }
        };
        requestQueue.add(request);
    }
}
