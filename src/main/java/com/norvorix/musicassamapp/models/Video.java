/*
 * Holds one video entry as twelve strings taken in constructor order; it is Serializable, so it
 * can be put into an Intent or Bundle as one object.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

/**
 * One entry of the video page: a song that has a video, with its channel's name and image.
 */
public class Video implements Serializable {
    /**
     * Every value is kept as text, including likes, duration and created_at, so anything that does
     * arithmetic or sorting on them must parse them first.
     */
    String channel_id,channel_name,channel_description,channel_img,song_id,song_name,song_description,cover_medium,video_duration,video_link,likes,created_at;

    /**
     * The arguments are all positional strings, so swapping two of them, such as video_link and
     * video_duration, still compiles and goes unnoticed.
     */
    public Video(String channel_id, String channel_name, String channel_description, String channel_img, String song_id, String song_name, String song_description, String cover_medium, String video_duration, String video_link, String likes, String created_at) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_description = channel_description;
        this.channel_img = channel_img;
        this.song_id = song_id;
        this.song_name = song_name;
        this.song_description = song_description;
        this.cover_medium = cover_medium;
        this.video_duration = video_duration;
        this.video_link = video_link;
        this.likes = likes;
        this.created_at = created_at;
    }

    /**
     * channel_id, channel_description, song_id and song_name have no getter; only classes in this
     * package can read them, through the fields.
     */
    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_img() {
        return channel_img;
    }

    public String getSong_description() {
        return song_description;
    }

    public String getCover_medium() {
        return cover_medium;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getLikes() {
        return likes;
    }

    public String getCreated_at() {
        return created_at;
    }
}
