/*
 * Pairs an int id and a name, read from the JSON keys generoid and nombregenero, with a selection
 * flag that callers toggle through setSelected.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class GenerosConsultaDto {
    @SerializedName("generoid")
    private int generoId;

    @SerializedName("nombregenero")
    private String nombreGenero;

    private boolean isSelected;

    public int getGeneroId() {
        return generoId;
    }

    public String getNombreGenero() {
        return nombreGenero;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setGeneroId(int generoId) {
        this.generoId = generoId;
    }

    public void setNombreGenero(String nombreGenero) {
        this.nombreGenero = nombreGenero;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
