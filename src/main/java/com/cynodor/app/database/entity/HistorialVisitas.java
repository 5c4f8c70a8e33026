/*
 * Mutable record of one visit, a title plus its time, with plain getters and setters and no
 * validation, so fields may be set in any order and left null.
 */
package com.cynodor.app.database.entity;

import java.util.Date;

/**
 * A visited title with the time of the visit; an id of 0 means not yet inserted.
 */
public class HistorialVisitas {
    /**
     * A primitive int, so a freshly built record reads 0 here rather than null.
     */
    private int id;
    /**
     * No check is made, so the title may be null or empty.
     */
    private String titulo;
    /**
     * fechaHoraVisita is persisted as a timestamp through DateConverter and may be null.
     */
    private Date fechaHoraVisita;

    public Date getFechaHoraVisita() {
        return fechaHoraVisita;
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setFechaHoraVisita(Date fechaHoraVisita) {
        this.fechaHoraVisita = fechaHoraVisita;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
