/*
 * Carries a success flag and a user guid string from JSON. success reads false when its key is
 * absent, and guidUsuario stays a String rather than being parsed as a UUID.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class VerificarCodigoResponseDto {
    @SerializedName("guidUsuario")
    private String guidUsuario;

    @SerializedName("success")
    private boolean success;

    public String getGuidUsuario() {
        return guidUsuario;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setGuidUsuario(String guidUsuario) {
        this.guidUsuario = guidUsuario;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
