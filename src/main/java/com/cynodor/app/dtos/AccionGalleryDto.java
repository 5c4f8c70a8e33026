/*
 * Gson body that pairs a numeric item id and a user id with an action to insert or remove.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class AccionGalleryDto {
    @SerializedName("peliculaId")
    private long peliculaId;

    @SerializedName("userId")
    private String userId;
    @SerializedName("accion")
    private AccionGallery accion;

    /**
     * Gson reads and writes each constant as the string in its SerializedName, "0" for Insertar
     * and "1" for Eliminar, not as the constant name. Any other incoming value deserializes to
     * null.
     */
    public enum AccionGallery {
        @SerializedName("0")
        Insertar,
        @SerializedName("1")
        Eliminar
    }

    public AccionGallery getAccion() {
        return accion;
    }

    public long getPeliculaId() {
        return peliculaId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccion(AccionGallery accion) {
        this.accion = accion;
    }

    public void setPeliculaId(long peliculaId) {
        this.peliculaId = peliculaId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
