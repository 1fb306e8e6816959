package com.norvorix.musicassamapp.models;

import java.io.Serializable;

/**
 * The signed-in user. ChannelFragment saves it with Gson into LOGIN_DATA/detail and utils reads it
 * back by JSON key, so the field names are the keys of the login reply.
 */
public class User implements Serializable {
    String u_id,user_id,first_name,last_name,email,phone_number,songs_uploaded,songs_left,channel_id,channel_name,channel_description,channel_cover,is_verified,image;

    /**
     * The decoders pass "" in the five slots after phone_number; the first two are the channel's
     * song counts, which ChannelFragment sets later, and no screen reads the other three.
     */
    public User(String u_id, String user_id, String first_name, String last_name, String email, String phone_number, String songs_uploaded, String songs_left, String p9, String p10, String p11, String channel_id, String channel_name, String channel_description, String channel_cover, String is_verified, String image) {
        this.u_id = u_id;
        this.user_id = user_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.phone_number = phone_number;
        this.songs_uploaded = songs_uploaded;
        this.songs_left = songs_left;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_description = channel_description;
        this.channel_cover = channel_cover;
        this.is_verified = is_verified;
        this.image = image;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getImage() {
        return image;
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

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public void setChannel_cover(String channel_cover) {
        this.channel_cover = channel_cover;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public void setSongs_uploaded(String songs_uploaded) {
        this.songs_uploaded = songs_uploaded;
    }

    public void setSongs_left(String songs_left) {
        this.songs_left = songs_left;
    }
}
