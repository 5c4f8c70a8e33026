/*
 * Mutable holder for one notification kept on the device: its text, an optional image URL, the
 * receipt time, a linked ficha GUID and a dismissed flag. Each field is set on its own through
 * setters, with no checks and no defaults beyond Java's.
 */
package com.cynodor.app.database.entity;

import java.util.Date;

/**
 * A notification kept on the device. The id is chosen by the caller (the server's id, or a new
 * UUID); deleted marks a notification the user dismissed, the row itself stays.
 */
public class NotificacionLocal {
    /**
     * A String id, so it stays null until the caller sets one; nothing in this class generates it.
     */
    private String id;
    private String title;
    private String message;
    private String imageUrl;
    /**
     * receivedAt is persisted as a timestamp through DateConverter and may be null.
     */
    private Date receivedAt;
    /**
     * No check links this value to any stored ficha; it may stay null.
     */
    private String fichaGuid;
    /**
     * A primitive boolean, so a new instance starts as not deleted.
     */
    private boolean deleted;

    public String getFichaGuid() {
        return fichaGuid;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public Date getReceivedAt() {
        return receivedAt;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Marking a notification deleted only flips this flag; title, message and the other fields
     * keep their values.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setFichaGuid(String fichaGuid) {
        this.fichaGuid = fichaGuid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceivedAt(Date receivedAt) {
        this.receivedAt = receivedAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
