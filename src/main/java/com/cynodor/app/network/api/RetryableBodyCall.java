/*
 * Holds an OkHttp request body with its path so RestService can run the same request again through
 * execute(); kind chooses which static RestService executor is called.
 */
package com.cynodor.app.network.api;

import okhttp3.RequestBody;
import okhttp3.Response;

public final class RetryableBodyCall implements RestService.RetryableCall {
    public final int kind;
    public final RestService service;
    public final String path;
    public final RequestBody body;

    public RetryableBodyCall(RestService service, String path, RequestBody body, int kind) {
        this.kind = kind;
        this.service = service;
        this.path = path;
        this.body = body;
    }

    // Ejecuta la petición correspondiente al tipo de llamada
    @Override
    public Response execute() {
        // Only 0 selects executeBodyCall0; every other kind value, negative ones included, goes to
        // executeBodyCall1.
        switch (kind) {
            case 0:
                return RestService.executeBodyCall0(service, path, body);
            default:
                return RestService.executeBodyCall1(service, path, body);
        }
    }
}
