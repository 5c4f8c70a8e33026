/*
 * Carries a reply with two independent flags and a message. Both booleans default to false when
 * their keys are absent, so a missing success key reads the same as an explicit false.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class ReenviarCodigoResponseDto {
    @SerializedName("limitExcedido")
    private boolean limitExcedido;

    /**
     * Null when the key is absent.
     */
    @SerializedName("mensaje")
    private String mensaje;

    @SerializedName("success")
    private boolean success;

    public String getMensaje() {
        return mensaje;
    }

    public boolean isLimitExcedido() {
        return limitExcedido;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setLimitExcedido(boolean limitExcedido) {
        this.limitExcedido = limitExcedido;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
