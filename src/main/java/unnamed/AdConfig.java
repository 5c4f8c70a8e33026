/*
 * Mutable static fields shared across the process, read and written without synchronization; the
 * private constructor prevents instances.
 */
package unnamed;

/**
 * Ad settings from the service status (filled in at start-up). Until then ads are off.
 */
public final class AdConfig {

    /** 1 = StartApp, 2 = Appodeal; any other value turns ads off. */
    public static long adProviderId = 0L;

    /** 1 = StartApp native rows in search results. */
    public static int nativeAdsFlag = 0;

    /** URL fragments the player's WebView blocks. */
    public static String[] blockedUrls = new String[0];

    private AdConfig() {
    }
}
