/*
 * Runs one payment for the caller and reports how it ended. onCreate builds the gateway parameter
 * map from the incoming extras and the environment's merchant key, merchant id, return URLs and
 * salt, signs it with hashCal and passes it to Billing.pay. The callback puts result and txn into
 * a RESULT_OK reply and finishes the activity.
 */
package com.norvorix.musicassamapp.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import stubs.payment.Billing;

/**
 * Builds the payment from the extras amount (int), first_name, email and phone, hands it to the
 * billing gateway and returns RESULT_OK with result ("success"/"failed") and txn.
 */
public class MainPayActivity extends AppCompatActivity {
    /**
     * Source of the merchant key, id, surl, furl and salt used below.
     */
    AppEnvironment environment = AppEnvironment.SANDBOX;
    /**
     * Kept in a field so the billing callback can return the same id it was paid under.
     */
    String txnid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        txnid = "TXN" + System.currentTimeMillis();
        // An absent extra becomes "0"; 500 becomes "500", the exact text used in both the map and
        // the hash.
        String amount = String.valueOf(in.getIntExtra("amount", 0));
        String productinfo = "App services";
        String first_name = in.getStringExtra("first_name");
        String email = in.getStringExtra("email");

        Map<String, String> payment = new HashMap<>();
        payment.put("key", environment.merchant_Key());
        payment.put("merchant_id", environment.merchant_ID());
        payment.put("txnid", txnid);
        payment.put("amount", amount);
        payment.put("productinfo", productinfo);
        payment.put("firstname", first_name);
        payment.put("email", email);
        payment.put("phone", in.getStringExtra("phone"));
        payment.put("surl", environment.surl());
        payment.put("furl", environment.furl());
        // The signed text joins key, txnid, amount, productinfo, firstname and email with "|",
        // then the salt; phone and the URLs are not covered, so a change to any covered value must
        // match here.
        payment.put("hash", hashCal(environment.merchant_Key() + "|" + txnid + "|" + amount + "|" + productinfo + "|"
                + first_name + "|" + email + "|" + environment.salt()));

        Billing.pay(payment, new Billing.Callback() {
            @Override
            public void onResult(boolean paid) {
                Intent intent = new Intent();
                intent.putExtra("result", paid ? "success" : "failed");
                intent.putExtra("txn", txnid);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Returns the SHA-512 digest of the UTF-8 bytes as 128 lowercase hex characters, or an empty
     * string if the algorithm cannot be found.
     */
    private String hashCal(String str) {
        StringBuilder hex = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(str.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                // "%02x" pads each byte to two digits and prints negative bytes unsigned, so 0x0a
                // gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex.toString();
    }
}
