/*
 * Captures a service, relative path, prebuilt request body and selector index, and on each execute
 * passes them to one of two static request methods of RestService.
 */
package com.cynodor.app.network.api;

import okhttp3.RequestBody;
import okhttp3.Response;

/** Retryable call with a pre-built {@link RequestBody}. */
public final class RestBodyCall implements RestService.RetryableCall {
    public final RestService service;
    public final String path;
    public final RequestBody body;
    public final int callIndex;

    public RestBodyCall(RestService service, String path, RequestBody body, int callIndex) {
        this.service = service;
        this.path = path;
        this.body = body;
        this.callIndex = callIndex;
    }

    @Override
    public Response execute() {
        // Index 0 selects the movie search request; every other value, not just 1, falls through
        // to the video URL request.
        return switch (callIndex) {
            case 0 -> RestService.searchMoviesRequest(service, path, body);
            default -> RestService.videoUrlRequest(service, path, body);
        };
    }
}
