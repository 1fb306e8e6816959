package com.norvorix.musicassamapp.models;

import java.io.Serializable;

/**
 * One playlist name and its id, as DBManager reads them from TABLE_PLAY_LIST_NAME.
 */
public class playlist implements Serializable {
    String name,id;

    public playlist(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
