/*
 * Collects the relative paths of the backend API as string constants, grouped by area (auth,
 * movies, system and notifications, genres, updates, user data); the class holds no logic and
 * cannot be instantiated.
 */
package com.cynodor.app.network.api;

/**
 * Rutas relativas de la API del backend.
 */
public final class ApiRoutes {

    /**
     * Private and empty so the class is used only through its static constants.
     */
    private ApiRoutes() {
    }

    // ==================== AUTH ====================
    public static final String AUTH_REGISTER = "/v2/auth/register";
    public static final String AUTH_SOLICITAR_CODIGO = "/v2/auth/solicitar-codigo";
    public static final String AUTH_VERIFICAR_CODIGO = "/v2/auth/verificar-codigo";
    public static final String AUTH_REENVIAR_CODIGO = "/v2/auth/reenviar-codigo";
    /**
     * Kept in the auth group although its path ends in server-time rather than naming a login
     * step.
     */
    public static final String SERVER_TIME = "/v2/auth/server-time";

    // ==================== MOVIES ====================
    public static final String MOVIES_HOME = "/v2/movies/home";
    public static final String MOVIES_SEARCH = "/v2/movies/search";
    public static final String MOVIES_RESOLVE = "/v2/movies/resolve";
    public static final String MOVIES_SERVERS = "/v2/movies/servers";
    public static final String MOVIES_VIDEO = "/v2/movies/video";
    public static final String MOVIES_BATCH = "/v2/movies/batch";
    public static final String MOVIES_VISIT = "/v2/movies/visit";
    public static final String USER_MOVIES = "/v2/users/movies";
    public static final String SERIES_CONTENT = "/v2/series/content";

    // ==================== SYSTEM / NOTIFICATIONS ====================
    public static final String SYSTEM_STATUS = "/v2/system/status";
    public static final String NOTIFICATIONS_V2 = "/v2/notifications";

    // ==================== GENRES ====================
    public static final String GENRES = "/v2/genres";

    // ==================== UPDATES ====================
    public static final String UPDATES_MANIFEST = "/v2/updates/manifest";
    /**
     * The {packageName} segment is a literal placeholder; nothing here substitutes it, so the
     * caller must replace it with the package name before sending the request.
     */
    public static final String UPDATES_CHECK = "/v2/updates/{packageName}/check";
    public static final String UPDATES_DOWNLOAD = "/v2/updates/{packageName}/download";
    public static final String UPDATES_PUBLISH = "/v2/updates/{packageName}/publish";

    // ==================== USER DATA ====================
    public static final String USER_GALLERY = "/v2/users/gallery";

    // ==================== NOTIFICATIONS (GLOBAL) ====================
    public static final String NOTIFICATIONS = "/v2/notifications/global";
}
