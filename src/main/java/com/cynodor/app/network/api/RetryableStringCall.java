/*
 * Describes a retryable request that needs only a path, with no body; execute() dispatches on kind
 * to one of twelve static RestService executors.
 */
package com.cynodor.app.network.api;

import okhttp3.Response;

public final class RetryableStringCall implements RestService.RetryableCall {
    public final int kind;
    public final RestService service;
    public final String path;

    /**
     * Unlike the other retryable calls, no payload is kept, so anything beyond the path must come
     * from the service passed in.
     */
    public RetryableStringCall(RestService service, String path, int kind) {
        this.kind = kind;
        this.service = service;
        this.path = path;
    }

    // Ejecuta la petición correspondiente al tipo de llamada
    @Override
    public Response execute() {
        // Kinds 0 to 10 map one to one onto executePathCall0 to executePathCall10; 11 and any
        // other value, such as 12 or -1, go to executePathCall11, so a mistyped kind runs that
        // call rather than failing.
        switch (kind) {
            case 0:
                return RestService.executePathCall0(service, path);
            case 1:
                return RestService.executePathCall1(service, path);
            case 2:
                return RestService.executePathCall2(service, path);
            case 3:
                return RestService.executePathCall3(service, path);
            case 4:
                return RestService.executePathCall4(service, path);
            case 5:
                return RestService.executePathCall5(service, path);
            case 6:
                return RestService.executePathCall6(service, path);
            case 7:
                return RestService.executePathCall7(service, path);
            case 8:
                return RestService.executePathCall8(service, path);
            case 9:
                return RestService.executePathCall9(service, path);
            case 10:
                return RestService.executePathCall10(service, path);
            default:
                return RestService.executePathCall11(service, path);
        }
    }
}
