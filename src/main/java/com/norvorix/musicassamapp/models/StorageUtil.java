/*
 * Persists a playback queue of musicStar songs, the current index into it and a last-playing flag
 * in one private SharedPreferences file. storeAudio writes the list as Gson JSON and loadAudio
 * reads it back. Every method fetches the preferences object anew through the stored Context
 * rather than reusing the field.
 */
package com.norvorix.musicassamapp.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StorageUtil {

    private final String STORAGE = " com.example.audioplayer.STORAGE";
    private SharedPreferences preferences;
    private Context context;

    public StorageUtil(Context context) {
        this.context = context;
    }

    public void storeAudio(ArrayList<musicStar> arrayList) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // Gson names the JSON keys after musicStar's fields, so renaming a field there stops lists
        // saved earlier from loading into it.
        String json = gson.toJson(arrayList);
        editor.putString("audioArrayList", json);
        editor.apply();
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<musicStar> loadAudio() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // With nothing stored, json is null and Gson returns null for null input, so callers must
        // handle a null list.
        String json = preferences.getString("audioArrayList", null);
        // The anonymous TypeToken subclass keeps the generic element type, which lets Gson build
        // musicStar objects instead of untyped maps.
        Type type = new TypeToken<ArrayList<musicStar>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public boolean isPlaying() {
        preferences = context.getSharedPreferences(STORAGE,Context.MODE_PRIVATE);
        return preferences.getBoolean("isLastPlaying",false);
    }

    public void setPlaying(boolean b) {
        preferences = context.getSharedPreferences(STORAGE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLastPlaying",b);
        editor.apply();
    }

    public void storeAudioIndex(int index) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("audioIndex", index);
        editor.apply();
    }

    public int loadAudioIndex() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        return preferences.getInt("audioIndex", -1);//return -1 if no data found
    }

    public void clearCachedAudioPlaylist() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing removes every key in the file, including audioIndex and isLastPlaying, and
        // commit writes synchronously, unlike the apply calls elsewhere.
        editor.clear();
        editor.commit();
    }
}
