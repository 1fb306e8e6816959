package com.norvorix.musicassamapp.models;

import java.io.Serializable;

/**
 * One entry of the home carousel. channel_or_song is "0" for a channel and "1" for a song, and
 * stuff_id is that channel's or song's id.
 */
public class Promotion implements Serializable {
    String id,channel_or_song,stuff_id,name,image,user_name,cover;

    public Promotion(String id, String channel_or_song, String stuff_id, String name, String image, String user_name, String cover) {
        this.id = id;
        this.channel_or_song = channel_or_song;
        this.stuff_id = stuff_id;
        this.name = name;
        this.image = image;
        this.user_name = user_name;
        this.cover = cover;
    }

    public String getChannel_or_song() {
        return channel_or_song;
    }

    public String getStuff_id() {
        return stuff_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }
}
