/*
 * Holds one list entry read from JSON whose keys are camelCase, such as peliculaId and urlFoto,
 * unlike FichaDto's all-lowercase keys, so the two classes cannot read each other's JSON field for
 * field. It has plain getters and setters only. Every field except the Date, UUID and String ones
 * is a primitive that defaults to 0 or false when its key is missing.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class Item {

    @SerializedName("calificacion")
    private double calificacion;

    @SerializedName("fechaEmision")
    private Date fechaEmision;

    @SerializedName("guid")
    private UUID guid;

    /**
     * Primitive boolean, so a missing key reads as false rather than null, and its getter is
     * isLibreDerechos, unlike FichaDto's getLibreDerechos, which returns a Boolean.
     */
    @SerializedName("libreDerechos")
    private boolean libreDerechos;

    @SerializedName("peliculaId")
    private long peliculaId;

    /**
     * A long read from the key scoreFilter; nothing in this class sets or checks its range.
     */
    @SerializedName("scoreFilter")
    private long scoreFilter;

    @SerializedName("sinopsis")
    private String sinopsis;

    @SerializedName("titulo")
    private String titulo;

    @SerializedName("urlFoto")
    private String urlFoto;

    public double getCalificacion() {
        return calificacion;
    }

    public Date getFechaEmision() {
        return fechaEmision;
    }

    public UUID getGuid() {
        return guid;
    }

    public long getPeliculaId() {
        return peliculaId;
    }

    public long getScoreFilter() {
        return scoreFilter;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public boolean isLibreDerechos() {
        return libreDerechos;
    }

    public void setCalificacion(double calificacion) {
        this.calificacion = calificacion;
    }

    public void setFechaEmision(Date fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    public void setGuid(UUID guid) {
        this.guid = guid;
    }

    public void setLibreDerechos(boolean libreDerechos) {
        this.libreDerechos = libreDerechos;
    }

    public void setPeliculaId(long peliculaId) {
        this.peliculaId = peliculaId;
    }

    public void setScoreFilter(long scoreFilter) {
        this.scoreFilter = scoreFilter;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }
}
