/*
 * Stores one notification's id, title, body and type, plus the id and image of the content it
 * refers to, all as strings set by the constructor and exposed through a getter and setter each.
 * No field is checked, so null or empty values pass straight through.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

public class Notification implements Serializable {
    /**
     * The class never interprets notification_type or content_id; pairing them and resolving what
     * content_id points at is left entirely to callers.
     */
    String notification_id,notification_title,notification_body,notification_type,content_id,content_image;

    /**
     * Arguments map one-to-one to fields in declaration order; because all six are Strings,
     * swapping two arguments compiles without error.
     */
    public Notification(String notification_id, String notification_title, String notification_body, String notification_type, String content_id, String content_image) {
        this.notification_id = notification_id;
        this.notification_title = notification_title;
        this.notification_body = notification_body;
        this.notification_type = notification_type;
        this.content_id = content_id;
        this.content_image = content_image;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_body() {
        return notification_body;
    }

    public void setNotification_body(String notification_body) {
        this.notification_body = notification_body;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }
}
