/*
 * Holds constant configuration values; the private constructor prevents instantiation.
 */
package com.cynodor.app.network.api;

public final class AppConfig {
    public static final String BASE_URL = "https://api.streamapp.example";
    public static final String CATALOGO = "Normal";

    private AppConfig() {}
}
