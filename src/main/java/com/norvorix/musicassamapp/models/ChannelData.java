/*
 * Carries a channel's name, description, cover, verified flag, upload count, id, subscriber count
 * and logo as strings; the constructor sets all eight and each field has a plain getter and
 * setter. Because it is Serializable and holds only String fields, a whole instance can go through
 * Java serialization.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

public class ChannelData implements Serializable {

    /**
     * Flags and counts such as is_verified, Songs_uploaded and subscriber_count are stored as
     * text, so parsing them and deciding what they mean is left to whoever reads them.
     */
    String channel_name,channel_description,channel_cover,is_verified,Songs_uploaded,channel_id,subscriber_count,logo_img;

    public ChannelData(String channel_name, String channel_description, String channel_cover, String is_verified, String songs_uploaded, String channel_id, String subscriber_count, String logo_img) {
        this.channel_name = channel_name;
        this.channel_description = channel_description;
        this.channel_cover = channel_cover;
        this.is_verified = is_verified;
        // The field is Songs_uploaded with a capital S, unlike the parameter, so no this qualifier
        // is needed to reach it; renaming either one to match the other would require adding this
        // back.
        Songs_uploaded = songs_uploaded;
        this.channel_id = channel_id;
        this.subscriber_count = subscriber_count;
        this.logo_img = logo_img;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public String getChannel_cover() {
        return channel_cover;
    }

    public void setChannel_cover(String channel_cover) {
        this.channel_cover = channel_cover;
    }

    public String getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public String getSongs_uploaded() {
        return Songs_uploaded;
    }

    public void setSongs_uploaded(String songs_uploaded) {
        Songs_uploaded = songs_uploaded;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSubscriber_count() {
        return subscriber_count;
    }

    public void setSubscriber_count(String subscriber_count) {
        this.subscriber_count = subscriber_count;
    }
}
