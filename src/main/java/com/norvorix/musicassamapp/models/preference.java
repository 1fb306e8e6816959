/*
 * Holds one preference's name, type and id as strings with plain accessors. pref_type is the only
 * field that PrefGenData and PrefLanData lack, and this class never checks its value.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

public class preference implements Serializable {
    String pref_name,pref_type,pref_id;

    public preference(String pref_name, String pref_type, String pref_id) {
        this.pref_name = pref_name;
        this.pref_type = pref_type;
        this.pref_id = pref_id;
    }

    public String getPref_name() {
        return pref_name;
    }

    public void setPref_name(String pref_name) {
        this.pref_name = pref_name;
    }

    public String getPref_type() {
        return pref_type;
    }

    public void setPref_type(String pref_type) {
        this.pref_type = pref_type;
    }

    public String getPref_id() {
        return pref_id;
    }

    public void setPref_id(String pref_id) {
        this.pref_id = pref_id;
    }
}
