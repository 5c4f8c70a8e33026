/*
 * Read-only Gson DTO that holds a single server timestamp taken from the JSON key fechaHora.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Answer of GET /v2/auth/server-time. RestService signs its token with this time instead of the
 * device clock.
 */
public class FechaServidorDto {

    /**
     * There is no setter; Gson fills the field by reflection, and it stays null when the key is
     * absent.
     */
    @SerializedName("fechaHora")
    private Date fechaHora;

    public Date getFechaHora() {
        return fechaHora;
    }
}
