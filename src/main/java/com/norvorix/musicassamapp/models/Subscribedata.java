/*
 * Describes a subscribed channel by its id, name, image, description, subscriber count, cover,
 * upload count and verified flag, plus that channel's songs as a list of musicStar. The
 * constructor fills all nine fields, and each field has a plain getter and setter.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Subscribedata implements Serializable {
    /**
     * Counts and the verified flag are strings, so callers parse them and decide which text counts
     * as verified.
     */
    String channel_id,channel_name,channel_img,channel_descr,subscriber_count,channel_cover,songs_uploaded,is_verified;
    /**
     * The empty list set here is always replaced by the constructor's argument, because the only
     * constructor assigns musicList; passing null therefore leaves the field null.
     */
    ArrayList<musicStar> musicList=new ArrayList<>();

    public Subscribedata(String channel_id, String channel_name, String channel_img, String channel_descr, String subscriber_count, String channel_cover, String songs_uploaded, String is_verified, ArrayList<musicStar> musicList) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_img = channel_img;
        this.channel_descr = channel_descr;
        this.subscriber_count = subscriber_count;
        this.channel_cover = channel_cover;
        this.songs_uploaded = songs_uploaded;
        this.is_verified = is_verified;
        this.musicList = musicList;
    }

    public String getSubscriber_count() {
        return subscriber_count;
    }

    public void setSubscriber_count(String subscriber_count) {
        this.subscriber_count = subscriber_count;
    }

    public String getChannel_cover() {
        return channel_cover;
    }

    public void setChannel_cover(String channel_cover) {
        this.channel_cover = channel_cover;
    }

    public String getSongs_uploaded() {
        return songs_uploaded;
    }

    public void setSongs_uploaded(String songs_uploaded) {
        this.songs_uploaded = songs_uploaded;
    }

    public String getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_img() {
        return channel_img;
    }

    public void setChannel_img(String channel_img) {
        this.channel_img = channel_img;
    }

    public String getChannel_descr() {
        return channel_descr;
    }

    public void setChannel_descr(String channel_descr) {
        this.channel_descr = channel_descr;
    }

    /**
     * Returns the stored list itself, so adding or removing songs through it changes this object.
     */
    public ArrayList<musicStar> getMusicList() {
        return musicList;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show up here.
     */
    public void setMusicList(ArrayList<musicStar> musicList) {
        this.musicList = musicList;
    }
}
