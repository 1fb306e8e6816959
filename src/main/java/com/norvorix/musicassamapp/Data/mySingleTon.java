package com.norvorix.musicassamapp.Data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Hands out the app's one Volley queue, made on the application context the first time, however
 * many times this is constructed.
 */
public class mySingleTon {
    private static RequestQueue requestQueue;
    private Context context;

    public mySingleTon(Context context) {
        this.context = context.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        synchronized (mySingleTon.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }
        return requestQueue;
    }
}
