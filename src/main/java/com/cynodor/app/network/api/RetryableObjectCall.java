/*
 * Stores a typed argument with its path so RestService can retry a register, batch-card or gallery
 * request through execute(); kind both picks the executor and fixes what type arg must be.
 */
package com.cynodor.app.network.api;

import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.dtos.UserLoginInfoDto;

import okhttp3.Response;

public final class RetryableObjectCall implements RestService.RetryableCall {
    public final int kind;
    public final RestService service;
    public final String path;
    public final Object arg;

    public RetryableObjectCall(RestService service, String path, Object arg, int kind) {
        this.kind = kind;
        this.service = service;
        this.path = path;
        this.arg = arg;
    }

    // Ejecuta la petición correspondiente al tipo de llamada
    @Override
    public Response execute() {
        // arg is cast only here, so a kind that does not match its arg type fails with
        // ClassCastException at execute time, not at construction; kind 2 and any other value take
        // the gallery path.
        switch (kind) {
            case 0:
                return RestService.executeRegister(service, path, (UserLoginInfoDto) arg);
            case 1:
                return RestService.executeFichasBatch(service, path, (long[]) arg);
            default:
                return RestService.executeGalleryUpdate(service, path, (AccionGalleryDto) arg);
        }
    }
}
