/*
 * Represents one song entry as nineteen strings: its ids, name, description, cover images,
 * channel, video duration, link and has_video flag, like and download counts, file link, language,
 * genre, timestamps and an official marker. The constructor takes every field in declaration
 * order, and each field has a getter and setter. StorageUtil serializes lists of these to JSON by
 * field name, and PrefGenData, PrefLanData and Subscribedata each hold lists of them.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

public class musicStar implements Serializable {
    /**
     * Because Gson in StorageUtil uses these names as JSON keys, renaming one, for example genere,
     * stops that value from loading out of lists saved earlier.
     */
    String q_id,song_id,category_id,song_name,song_description,cover_thumb,cover_medium,channel_id,video_duration,video_link,has_video,likes,downloads,file_link,language,genere,created_at,updated_at,official;

    /**
     * With nineteen String parameters and no checks, a swapped argument such as song_id for q_id
     * compiles and is stored silently; matching the declaration order is the caller's job.
     */
    public musicStar(String q_id, String song_id, String category_id, String song_name, String song_description, String cover_thumb, String cover_medium, String channel_id, String video_duration, String video_link, String has_video, String likes, String downloads, String file_link, String language, String genere, String created_at, String updated_at, String official) {
        this.q_id = q_id;
        this.song_id = song_id;
        this.category_id = category_id;
        this.song_name = song_name;
        this.song_description = song_description;
        this.cover_thumb = cover_thumb;
        this.cover_medium = cover_medium;
        this.channel_id = channel_id;
        this.video_duration = video_duration;
        this.video_link = video_link;
        this.has_video = has_video;
        this.likes = likes;
        this.downloads = downloads;
        this.file_link = file_link;
        this.language = language;
        this.genere = genere;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.official = official;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_description() {
        return song_description;
    }

    public void setSong_description(String song_description) {
        this.song_description = song_description;
    }

    public String getCover_thumb() {
        return cover_thumb;
    }

    public void setCover_thumb(String cover_thumb) {
        this.cover_thumb = cover_thumb;
    }

    public String getCover_medium() {
        return cover_medium;
    }

    public void setCover_medium(String cover_medium) {
        this.cover_medium = cover_medium;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * The duration is text in whatever form the source supplied; this class never parses it.
     */
    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    /**
     * has_video is a string, not a boolean, so any test of it is a text comparison made by the
     * caller.
     */
    public String getHas_video() {
        return has_video;
    }

    public void setHas_video(String has_video) {
        this.has_video = has_video;
    }

    /**
     * likes and downloads are counts held as text; incrementing one means parsing it, adding, and
     * writing a string back through the setter.
     */
    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getFile_link() {
        return file_link;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGenere() {
        return genere;
    }

    public void setGenere(String genere) {
        this.genere = genere;
    }

    /**
     * Both timestamps are opaque strings, so ordering songs by them depends on their text format
     * rather than on any date type here.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * official is likewise a string marker whose accepted values are not checked here.
     */
    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }
}
