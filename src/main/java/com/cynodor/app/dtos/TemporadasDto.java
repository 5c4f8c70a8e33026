/*
 * Holds one group of EpisodioCmd entries read from JSON, together with a local selection flag. Its
 * peliculaid key is all-lowercase, as in FichaDto. The array is stored and returned as the same
 * reference.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class TemporadasDto {
    /**
     * Null when the key is absent, so callers must check before iterating, and changes made to the
     * returned array are seen by this object.
     */
    @SerializedName("episodioCmds")
    private EpisodioCmd[] episodioCmds;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("nroitem")
    private int nroItem;

    @SerializedName("peliculaid")
    private long peliculaId;

    @SerializedName("temporadaid")
    private int temporadaId;

    /**
     * Not annotated, so Gson maps it to a key named isSelected if one appears; otherwise it stays
     * false until setSelected is called.
     */
    private boolean isSelected;

    public EpisodioCmd[] getEpisodioCmds() {
        return episodioCmds;
    }

    public String getNombre() {
        return nombre;
    }

    public int getNroItem() {
        return nroItem;
    }

    public long getPeliculaId() {
        return peliculaId;
    }

    public int getTemporadaId() {
        return temporadaId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEpisodioCmds(EpisodioCmd[] episodioCmds) {
        this.episodioCmds = episodioCmds;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNroItem(int nroItem) {
        this.nroItem = nroItem;
    }

    public void setPeliculaId(long peliculaId) {
        this.peliculaId = peliculaId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemporadaId(int temporadaId) {
        this.temporadaId = temporadaId;
    }
}
