/*
 * Captures a service, a relative path and a selector index for requests that need no body or
 * payload. On each execute the index picks one of twelve static RestService request methods, all
 * called with the same two captured values, so a retry reissues an identical request.
 */
package com.cynodor.app.network.api;

import okhttp3.Response;

/** Retryable call that captures only the relative path. */
public final class RestRouteCall implements RestService.RetryableCall {
    public final RestService service;
    public final String path;
    public final int callIndex;

    public RestRouteCall(RestService service, String path, int callIndex) {
        this.service = service;
        this.path = path;
        this.callIndex = callIndex;
    }

    @Override
    public Response execute() {
        // Cases 0 to 10 map one to one onto request methods; for example an index of 3 fetches
        // movie detail for the captured path.
        return switch (callIndex) {
            case 0 -> RestService.systemStatusRequest(service, path);
            case 1 -> RestService.genresRequest(service, path);
            case 2 -> RestService.checkForUpdatesRequest(service, path);
            case 3 -> RestService.movieDetailRequest(service, path);
            case 4 -> RestService.updatesManifestRequest(service, path);
            case 5 -> RestService.homeDataRequest(service, path);
            case 6 -> RestService.seriesContentRequest(service, path);
            case 7 -> RestService.serverOptionsRequest(service, path);
            case 8 -> RestService.systemNotificationsRequest(service, path);
            case 9 -> RestService.downloadUpdateRequest(service, path);
            case 10 -> RestService.userMoviesRequest(service, path);
            // Index 11 and any unlisted value, such as 12 or -1, land here.
            default -> RestService.notificationsV2Request(service, path);
        };
    }
}
