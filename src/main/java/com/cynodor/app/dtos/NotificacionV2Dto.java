/*
 * Holds a notification whose JSON keys must match the field names exactly, since no
 * @SerializedName is given.
 */
package com.cynodor.app.dtos;

import java.util.Date;
import java.util.List;

public class NotificacionV2Dto {
    /**
     * With no setters or constructor, these fields get values only by reflection, such as Gson
     * filling them, and getTopics returns the list itself rather than a copy.
     */
    private Date createdAt;
    private String id;
    private String imageUrl;
    private String message;
    private String title;
    private List<String> topics;

    public Date getCreatedAt() {
        return createdAt;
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

    public String getTitle() {
        return title;
    }

    public List<String> getTopics() {
        return topics;
    }
}
