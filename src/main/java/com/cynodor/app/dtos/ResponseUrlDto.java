/*
 * Wraps a single string read from the JSON key uriVideo, which is null if that key is absent.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class ResponseUrlDto {

   @SerializedName("uriVideo")
    private String uriVideo;


    public String getUriVideo() {
        return uriVideo;
    }

    public void setUriVideo(String uriVideo) {
        this.uriVideo = uriVideo;
    }
}
