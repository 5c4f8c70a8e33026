/*
 * Mutable record pairing a series identifier with an episode identifier and a visit timestamp,
 * plus an int id that stays 0 until set.
 */
package com.cynodor.app.database.entity;

import java.util.Date;

public class EpisodiosVistos {
    private int id;
    private String guidSerie;
    private String guidEpisodio;
    private Date fechaHoraVisita;

    public Date getFechaHoraVisita() {
        return fechaHoraVisita;
    }

    public String getGuidEpisodio() {
        return guidEpisodio;
    }

    public String getGuidSerie() {
        return guidSerie;
    }

    public int getId() {
        return id;
    }

    /**
     * The Date reference is stored, not copied, so later changes to the caller's object show up
     * here.
     */
    public void setFechaHoraVisita(Date fechaHoraVisita) {
        this.fechaHoraVisita = fechaHoraVisita;
    }

    public void setGuidEpisodio(String guidEpisodio) {
        this.guidEpisodio = guidEpisodio;
    }

    public void setGuidSerie(String guidSerie) {
        this.guidSerie = guidSerie;
    }

    public void setId(int id) {
        this.id = id;
    }
}
