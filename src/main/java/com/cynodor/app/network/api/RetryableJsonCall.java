/*
 * Packages a Gson JsonObject body, a path and a kind so RestService can replay a JSON request
 * through execute(); the fields are final, so each retry passes the same object.
 */
package com.cynodor.app.network.api;

import com.google.gson.JsonObject;

import okhttp3.Response;

public final class RetryableJsonCall implements RestService.RetryableCall {
    public final int kind;
    public final RestService service;
    public final String path;
    public final JsonObject body;

    public RetryableJsonCall(RestService service, String path, JsonObject body, int kind) {
        this.kind = kind;
        this.service = service;
        this.path = path;
        this.body = body;
    }

    // Ejecuta la petición correspondiente al tipo de llamada
    @Override
    public Response execute() {
        // Kinds 0, 1 and 2 map to their own executors; 3 and any value outside 0 to 2 fall through
        // to executeJsonCall3.
        switch (kind) {
            case 0:
                return RestService.executeJsonCall0(service, path, body);
            case 1:
                return RestService.executeJsonCall1(service, path, body);
            case 2:
                return RestService.executeJsonCall2(service, path, body);
            default:
                return RestService.executeJsonCall3(service, path, body);
        }
    }
}
