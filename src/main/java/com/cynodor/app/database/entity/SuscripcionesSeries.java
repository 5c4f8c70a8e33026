/*
 * Mutable record of a series identifier with a timestamp and an int id; fields stay null or 0
 * until set, and the Date is kept by reference.
 */
package com.cynodor.app.database.entity;

import java.util.Date;

public class SuscripcionesSeries {
    private int id;
    private String guidSerie;
    private Date fechaHoraVisita;

    public Date getFechaHoraVisita() {
        return fechaHoraVisita;
    }

    public String getGuidSerie() {
        return guidSerie;
    }

    public int getId() {
        return id;
    }

    public void setFechaHoraVisita(Date fechaHoraVisita) {
        this.fechaHoraVisita = fechaHoraVisita;
    }

    public void setGuidSerie(String guidSerie) {
        this.guidSerie = guidSerie;
    }

    public void setId(int id) {
        this.id = id;
    }
}
