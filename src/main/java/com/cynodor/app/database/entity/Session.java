/*
 * Mutable holder for the signed-in user's email, display name and backend GUID, plus a numeric row
 * id, with plain getters and setters and no validation.
 */
package com.cynodor.app.database.entity;

/**
 * The signed-in user: at most one row is kept. userGuid is the account's id on the backend.
 */
public class Session {
    /**
     * A primitive int, so an unset id reads 0.
     */
    private int id;
    private String email;
    private String nombre;
    /**
     * A String, so it stays null until set.
     */
    private String userGuid;

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
