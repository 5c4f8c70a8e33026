/*
 * Gson model for a featured entry: identifier, numeric item id, rating, picture, title, synopsis,
 * air date and a rights flag.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class Destacado {

    @SerializedName("guid")
    private UUID guid;

    /**
     * Primitive long, so a missing scoreFilter reads as 0, which looks the same as a real 0.
     */
    @SerializedName("scoreFilter")
    private long scoreFilter;

    /**
     * Primitive double, so a missing rating is 0.0 rather than null.
     */
    @SerializedName("calificacion")
    private double calificacion;

    @SerializedName("urlFoto")
    private String urlFoto;

    @SerializedName("titulo")
    private String titulo;

    @SerializedName("sinopsis")
    private String sinopsis;

    /**
     * Same JSON key and long type as peliculaId in AccionGalleryDto, so a value read here can fill
     * that object's setter directly.
     */
    @SerializedName("peliculaId")
    private long peliculaId;

    /**
     * Parsed by the Gson instance's date handling, and a string it cannot parse fails the whole
     * deserialization. The getter and setter pass this mutable Date by reference.
     */
    @SerializedName("fechaEmision")
    private Date fechaEmision;

    /**
     * False when the key is absent.
     */
    @SerializedName("libreDerechos")
    private boolean libreDerechos;

    public Date getFechaEmision()
    {
        return fechaEmision;
    }

    public String getSinopsis()
    {
        return sinopsis;
    }

    public double getCalificacion()
    {
        return calificacion;
    }

    public UUID getGuid()
    {
        return guid;
    }

    public long getPeliculaId()
    {
        return peliculaId;
    }

    public long getScoreFilter()
    {
        return scoreFilter;
    }

    public String getTitulo()
    {
        return titulo;
    }

    public String getUrlFoto()
    {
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
