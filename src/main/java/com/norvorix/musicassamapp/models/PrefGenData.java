/*
 * Groups a list of musicStar songs under one preference name and id. The list is stored and
 * returned by reference, so changes made through getMusicList, or to the list passed in, alter
 * this object's contents.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PrefGenData implements Serializable {
    String pref_name,pref_id;
    ArrayList<musicStar> musicList;

    public PrefGenData(String pref_name, String pref_id, ArrayList<musicStar> musicList) {
        this.pref_name = pref_name;
        this.pref_id = pref_id;
        this.musicList = musicList;
    }

    public String getPref_name() {
        return pref_name;
    }

    public void setPref_name(String pref_name) {
        this.pref_name = pref_name;
    }

    public String getPref_id() {
        return pref_id;
    }

    public void setPref_id(String pref_id) {
        this.pref_id = pref_id;
    }

    public ArrayList<musicStar> getMusicList() {
        return musicList;
    }

    public void setMusicList(ArrayList<musicStar> musicList) {
        this.musicList = musicList;
    }
}
