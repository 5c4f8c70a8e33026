/*
 * Static helpers for playback. One returns the embed page's HTML for a URL, and the other derives
 * request headers from the stream URL's scheme, host and port.
 */
package unnamed;

import android.net.Uri;

import com.cynodor.app.dtos.VideoData;

/** The player's embed page and the headers a stream request is sent with. */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static final class StreamHeaders {
        public final String referer;
        public final String origin;
        public final String userAgent;

        public StreamHeaders(String referer, String origin, String userAgent) {
            this.referer = referer;
            this.origin = origin;
            this.userAgent = userAgent;
        }
    }

    /** The page that frames the embed URL (VideoData's iframe page). */
    public static String buildEmbedHtml(String url) {
        return VideoData.obtenerCodigoEmbebido(url).getHtmlInnerText();
    }

    /**
     * Referer and Origin of the stream's own site; an empty user agent leaves the player's default.
     * Null when the URL has no scheme or host.
     */
    public static StreamHeaders getStreamHeaders(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) return null;
        String origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        // The Referer is the origin plus a trailing slash, and Origin is the origin itself.
        return new StreamHeaders(origin + "/", origin, "");
    }
}
