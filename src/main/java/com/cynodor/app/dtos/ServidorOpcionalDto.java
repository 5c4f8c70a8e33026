/*
 * Read-only Gson DTO for one optional playback server, mapping its URL, display name and tag from
 * the JSON keys of the same names.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of GET /v2/movies/servers. url goes to the player; nombre may be null (the list then
 * shows "Servidor N") and tag is shown upper-cased.
 */
public class ServidorOpcionalDto {

    /**
     * All three are nullable Strings with no setters; any key absent from the JSON leaves its
     * field null.
     */
    @SerializedName("url")
    private String url;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("tag")
    private String tag;

    public String getUrl() {
        return url;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTag() {
        return tag;
    }
}
