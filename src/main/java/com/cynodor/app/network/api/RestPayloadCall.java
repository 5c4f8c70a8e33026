/*
 * Captures a service, relative path, one untyped payload and a selector index, so that execute can
 * replay the same request on every retry. The index chooses which of four static RestService
 * request methods runs, and the payload is cast to the type that method expects.
 */
package com.cynodor.app.network.api;

import com.google.gson.JsonObject;

import okhttp3.Response;

import unnamed.RegisterUserRequest;
import unnamed.UserGalleryUpdate;

/** Retryable call with a single payload object. */
public final class RestPayloadCall implements RestService.RetryableCall {
    public final RestService service;
    public final String path;
    /**
     * The runtime type must match the selector: a mismatch throws ClassCastException only when
     * execute runs, not at construction.
     */
    public final Object payload;
    public final int callIndex;

    public RestPayloadCall(RestService service, String path, Object payload, int callIndex) {
        this.service = service;
        this.path = path;
        this.payload = payload;
        this.callIndex = callIndex;
    }

    @Override
    public Response execute() {
        return switch (callIndex) {
            case 0 -> RestService.registerUserRequest(service, path, (RegisterUserRequest) payload);
            case 1 -> RestService.registerVisitRequest(service, path, (JsonObject) payload);
            case 2 -> RestService.moviesByIdsRequest(service, path, (long[]) payload);
            // Any index outside 0 to 2, including negatives, reaches this branch and casts payload
            // to UserGalleryUpdate.
            default -> RestService.updateUserGalleryRequest(service, path, (UserGalleryUpdate) payload);
        };
    }
}
