/*
 * Holds one notification read from JSON and adds small helpers a display can query: whether an
 * image or a link is present, and whether the entry should show expanded. The expanded state
 * combines a flag that comes from the JSON with one that is kept locally.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class NotificacionAppDto {
    @SerializedName("fecha")
    private Date fecha;

    @SerializedName("fijado")
    private boolean fijado;

    @SerializedName("id")
    private UUID id;

    @SerializedName("imagen")
    private String imagen;

    @SerializedName("mensaje")
    private String mensaje;

    @SerializedName("titulo")
    private String titulo;

    @SerializedName("url")
    private String url;

    private boolean isExpanded;

    public Date getFecha() {
        return fecha;
    }

    public UUID getId() {
        return id;
    }

    public String getImagen() {
        return imagen;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for a non-null, non-empty string, so a value of a single space still counts as
     * present; hayUrl applies the same test to url.
     */
    public boolean hayImg() {
        return imagen != null && !imagen.isEmpty();
    }

    public boolean hayUrl() {
        return url != null && !url.isEmpty();
    }

    /**
     * A pinned entry always reads as expanded: with fijado true, setExpanded(false) still leaves
     * this returning true, and the local flag matters only once fijado is false.
     */
    public boolean isExpanded() {
        return fijado || isExpanded;
    }

    public boolean isFijado() {
        return fijado;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setFijado(boolean fijado) {
        this.fijado = fijado;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
