/*
 * Gson-mapped item of the home lists in DataInicioDto. It holds an identifier, an optional ranking
 * position and a picture URL.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Accion {
    @SerializedName("guid")
    private UUID guid;

    @SerializedName("topIndex")
    private Long topIndex;

    @SerializedName("urlFoto")
    private String urlFoto;

    public UUID getGuid() {
        return guid;
    }

    public void setGuid(UUID guid) {
        this.guid = guid;
    }

    public Long getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(Long topIndex) {
        this.topIndex = topIndex;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    /**
     * topIndex is a boxed Long, so a missing or null JSON value leaves it null and this returns
     * false. Any number, including 0, gives true.
     */
    public boolean tieneIndex() {
        return topIndex != null;
    }

}
