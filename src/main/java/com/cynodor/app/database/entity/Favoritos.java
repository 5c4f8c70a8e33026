/*
 * Mutable record holding an identifier string, a title, an image URL and a long numeric id, each
 * read and written through plain accessors without validation.
 */
package com.cynodor.app.database.entity;

public class Favoritos {
    private int id;
    private String guidTitulo;
    private String titulo;
    private String urlFoto;
    /**
     * Held apart from the int id as a long, so setting one never updates the other.
     */
    private long tituloId;

    public String getGuidTitulo() {
        return guidTitulo;
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public long getTituloId() {
        return tituloId;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setGuidTitulo(String guidTitulo) {
        this.guidTitulo = guidTitulo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTituloId(long tituloId) {
        this.tituloId = tituloId;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }
}
