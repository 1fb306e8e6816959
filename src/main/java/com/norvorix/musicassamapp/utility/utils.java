/*
 * Static helpers that turn raw values into display or transport forms: compact count labels, User
 * objects parsed from JSON, Base64 JPEG text and a timestamp string. The methods share no state
 * and can be called in any order.
 */
package com.norvorix.musicassamapp.utility;

import android.graphics.Bitmap;
import android.util.Base64;

import com.norvorix.musicassamapp.models.User;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class utils {
    public static String getFormatedStringFromNumber(String count) {
        String formatted = "";
        try {
            // Input that is not an integer, or that is beyond int range, throws here, so the
            // method returns the empty string.
            int number = Integer.parseInt(count);
            // Counts up to 1000, including zero and negatives, are shown unchanged, so 1000 prints
            // as "1000".
            if (number <= 1000) {
                formatted = String.valueOf(number);
            } else if (number > 1000 && number < 10000) {

                // Keeps one truncated decimal digit: for 4567, 4567/1000 is 4 and 4567/100 - 40 is
                // 5, giving "4.5k".
                formatted = String.valueOf(number / 1000) + "." + String.valueOf(number / 100 - (number / 1000) * 10) + "k";
            } else if (number >= 10000 && number < 1000000) {
                // Truncates rather than rounds, so 25999 becomes "25k".
                formatted = String.valueOf(number / 1000) + "k";
            } else if (number >= 1000000) {
                // For example 2500000 becomes "2m", with the fraction dropped.
                formatted = String.valueOf(number / 1000000) + "m";
            }
        } catch (Exception el) {
            // unparsable input yields an empty string
        }
        return formatted;
    }

    public static User getDecodedUser(String data) {
        User user = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Any missing key makes getString throw, so null is returned, not a partial User. The
            // channel-related slots are filled with empty strings.
            user = new User(jsonObject.getString("u_id"), jsonObject.getString("user_id"), jsonObject.getString("first_name"),
                    jsonObject.getString("last_name"), jsonObject.getString("email"), jsonObject.getString("phone_number"), "", "",
                    "", "", "", "", "","","", "",
                    jsonObject.getString("image"));


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return user;
    }

    public static User getDecodedUserAll(String data) {
        User user = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Unlike getDecodedUser, this also needs every channel key and is_verified; if any one
            // is absent, the result is null.
            user = new User(jsonObject.getString("u_id"), jsonObject.getString("user_id"), jsonObject.getString("first_name"),
                    jsonObject.getString("last_name"), jsonObject.getString("email"), jsonObject.getString("phone_number"), "", "",
                    "", "", "", jsonObject.getString("channel_id"),
                    jsonObject.getString("channel_name"), jsonObject.getString("channel_description"),
                    jsonObject.getString("channel_cover"), jsonObject.getString("is_verified"),
                    jsonObject.getString("image"));

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return user;
    }

    public static String convertImageToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream =new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return Base64.encodeToString(imgBytes, Base64.NO_WRAP);
    }

    public static String getDate() {
        // Uses the device's default time zone. The zero-padded fields make these strings sort in
        // time order.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        return timeStamp;
    }
}
