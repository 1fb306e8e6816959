/*
 * Holds one artist's id, name, song count and image reference as plain strings, with a getter and
 * setter per field and no validation, so any value, including null, is stored as given.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

public class Artist implements Serializable {
    /**
     * The song count is text rather than a number, so a caller must parse it before doing
     * arithmetic.
     */
    String artist_id,artist_name,song_count,artist_img;

    public Artist(String artist_id, String artist_name, String song_count, String artist_img) {
        this.artist_id = artist_id;
        this.artist_name = artist_name;
        this.song_count = song_count;
        this.artist_img = artist_img;
    }

    public String getArtist_img() {
        return artist_img;
    }

    public void setArtist_img(String artist_img) {
        this.artist_img = artist_img;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getSong_count() {
        return song_count;
    }

    public void setSong_count(String song_count) {
        this.song_count = song_count;
    }
}
