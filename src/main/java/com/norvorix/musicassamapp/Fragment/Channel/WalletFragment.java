/*
 * Binds the wallet views, takes the user from the hosting HomeNavActivity and the shared Volley
 * queue, wires four buttons, then fetches the figures. Both server requests post the user's id as
 * user_id. A successful redeem clears the amount field and fetches the figures again, so the
 * balance shown is the server's new one.
 */
package com.norvorix.musicassamapp.Fragment.Channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.AccountStatementActivity;
import com.norvorix.musicassamapp.BoastPackageActivity;
import com.norvorix.musicassamapp.BuySpaceActivity;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Reward" page of the channel: wallet figures, a redeem request, and the ways to buy space, see
 * the account statement and boost the channel.
 */
public class WalletFragment extends Fragment {

    /**
     * These views keep the layout's own text until getData's reply fills them.
     */
    TextView wallet_balance,wallet_earning,wallet_redeemed,wallet_uploaded,wallet_left,wallet_monetized;
    EditText redeem_amount;
    Button redeem_now,buy_space,account_statement,boost_channel;
    /**
     * Both fields are set in onCreateView before any request goes out; the reply callbacks and
     * getParams read them later.
     */
    RequestQueue requestQueue;
    User user;

    public WalletFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        wallet_balance = view.findViewById(R.id.wallet_balance);
        wallet_earning = view.findViewById(R.id.wallet_earning);
        wallet_redeemed = view.findViewById(R.id.wallet_redeemed);
        wallet_uploaded = view.findViewById(R.id.wallet_uploaded);
        wallet_left = view.findViewById(R.id.wallet_left);
        wallet_monetized = view.findViewById(R.id.wallet_monetized);
        redeem_amount = view.findViewById(R.id.redeem_amount);
        redeem_now = view.findViewById(R.id.redeem_now);
        buy_space = view.findViewById(R.id.buy_space);
        account_statement = view.findViewById(R.id.account_statement);
        boost_channel = view.findViewById(R.id.boost_channel);
        // This cast works only when the fragment is hosted by HomeNavActivity. The user taken here
        // is the one every request and the statement screen use.
        user = ((HomeNavActivity) getContext()).getUser_2();
        requestQueue = new mySingleTon(getContext()).getRequestQueue();

        redeem_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent exactly as entered, even when empty, and the server's
                // reply decides whether the amount is accepted.
                place_redeem(redeem_amount.getText().toString());
            }
        });
        buy_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BuySpaceActivity.class));
            }
        });
        account_statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AccountStatementActivity.class);
                // Passing the user as an extra means User has to be Parcelable or Serializable for
                // this putExtra to compile.
                intent.putExtra("user", user);
                startActivity(intent);
            }
        });
        boost_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BoastPackageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // The figures are fetched each time the view is created, so coming back to this page shows
        // fresh numbers.
        getData();
        return view;
    }

    private void getData() {
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.GET_WALLET_INFORMATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be one JSON object with all six keys. A missing key throws
                    // JSONException, so fields set before it show new values and the rest keep
                    // their old text.
                    JSONObject object = new JSONObject(response);
                    wallet_balance.setText("Balance: " + object.getString("balance"));
                    wallet_earning.setText("Total earning: " + object.getString("total_earning"));
                    wallet_redeemed.setText("Total redeemed: " + object.getString("total_redeemed"));
                    wallet_uploaded.setText("Songs uploaded: " + object.getString("songs_uploaded"));
                    wallet_left.setText("Songs left: " + object.getString("songs_left"));
                    // Only the exact string 1 counts as monetized; a value of true or 0 both show
                    // no.
                    wallet_monetized.setText(object.getString("monetized").equals("1") ? "Monetized: yes" : "Monetized: no");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed fetch leaves the figures as they were and shows no message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user.getUser_id());
                return map;
            }
        };
        requestQueue.add(request);
    }

    private void place_redeem(final String amount) {
        StringRequest request = new StringRequest(Request.Method.POST, appUrl.PLACE_REDEEM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This reply is a plain word, not JSON. Success, minimum and insufficient each get
                // their own message, and any other text counts as a failure.
                if (response.equals("success")) {
                    Toast.makeText(getContext(), "Redeem placed", Toast.LENGTH_SHORT).show();
                    redeem_amount.setText("");
                    // The figures are fetched again so the balance matches what the server holds
                    // after the redeem.
                    getData();
                } else if (response.equals("minimum")) {
                    Toast.makeText(getContext(), "Minimum redeem is 5000", Toast.LENGTH_SHORT).show();
                } else if (response.equals("insufficient")) {
                    Toast.makeText(getContext(), "Not enough balance", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Redeem failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the same message as an unknown reply.
                Toast.makeText(getContext(), "Redeem failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user.getUser_id());
                map.put("amount",amount);
                return map;
            }
        };
        requestQueue.add(request);
    }
}
