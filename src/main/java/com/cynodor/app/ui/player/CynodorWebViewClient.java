package com.cynodor.app.ui.player;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfig;

/**
 * WebViewClient con bloqueo de anuncios y detección de URLs de stream.
 * Intercepta solo formatos de stream:
 * - Extensiones: .m3u8, .m3u, .mp4, .m4v, .webm
 * - Archivos .txt cuyo nombre contiene "master" o empieza por "index"
 */
public class CynodorWebViewClient extends WebViewClient {

    private static final String TAG = "CynodorWebViewClient";

    /** Callback para cuando se detecta una URL de stream */
    public interface M3U8Listener {
        void onM3U8Found(String url, String referer);
    }


    /**
     * Deduplicates detections. The listener fires only the first time a URL string is seen, until
     * clearM3U8Urls.
     */
    private final Set<String> m3u8UrlsSet = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private M3U8Listener m3U8Listener;
    /**
     * Updated by every request that carries a Referer header. Requests without one reuse the last
     * value.
     */
    private String currentReferer = "";

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Stream detection runs before blocking, so a blocked URL that looks like a stream is
        // still reported.
        if (url == null) return null;

        // Detectar URL de stream
        if (isStreamUrl(url)) {
            if (m3u8UrlsSet.add(url)) {
                if (m3U8Listener != null) {
                    m3U8Listener.onM3U8Found(url, currentReferer);
                }
            }
        }

        // Bloquear anuncios
        if (isBlocked(url)) {
            return emptyResponse();
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This callback runs off the UI thread, so the listener is invoked there too.
        String url = request.getUrl().toString();
        String refHeader = request.getRequestHeaders().get("Referer");
        if (refHeader != null) currentReferer = refHeader;

        if (isStreamUrl(url)) {
            if (m3u8UrlsSet.add(url)) {
                if (m3U8Listener != null) {
                    m3U8Listener.onM3U8Found(url, currentReferer);
                }
            }
        }

        if (isBlocked(url)) {
            return emptyResponse();
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true means link navigation inside the page never loads.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every load with a certificate error is cancelled, so such pages never load.
        handler.cancel();
    }

    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Verifica si una URL corresponde a un formato de stream.
     *
     * Criterios aceptados (solo estos):
     * 1. La URL contiene una extensión de video: .m3u8, .m3u, .mp4, .m4v, .webm
     * 2. El nombre de archivo termina en .txt y contiene "master" o empieza por "index"
     */
    private boolean isStreamUrl(String url) {
        // Case-insensitive substring match anywhere in the URL, including host and query. So
        // ".m3u" also covers ".m3u8", and "?f=a.mp4" counts.
        String lower = url.toLowerCase();

        // ── Formatos definitivos ───────────────────────────────────────────────
        if (lower.contains(".m3u8") || lower.contains(".m3u")) return true;
        if (lower.contains(".mp4")  || lower.contains(".m4v"))  return true;
        if (lower.contains(".webm"))                             return true;

        // .txt: solo con nombre de archivo de stream
        if (endsWithStreamFilename(lower)) return true;

        return false;
    }

    /**
     * True si el nombre de archivo (sin query params) termina en .txt y
     * contiene "master" o empieza por "index".
     */
    private boolean endsWithStreamFilename(String url) {
        // Extraer sólo nombre de archivo (sin query params)
        int q = url.indexOf('?');
        // The query is stripped before taking the last path segment. For example,
        // "/hls/master_720.txt?t=1" gives "master_720.txt". A "#" fragment is not stripped.
        String path = q != -1 ? url.substring(0, q) : url;
        int slash = path.lastIndexOf('/');
        String filename = slash != -1 ? path.substring(slash + 1) : path;
        
        if (!filename.endsWith(".txt")) return false;

        return filename.contains("master") || filename.startsWith("index");
    }

    /** Indica si la URL debe ser bloqueada (anuncios/trackers). */
    private boolean isBlocked(String url) {
        // Plain substring match against every entry. Null or empty entries are skipped, because an
        // empty string would match every URL.
        for (String blocked : AdConfig.blockedUrls) {
            if (blocked == null || blocked.isEmpty()) continue;
            if (url.contains(blocked)) return true;
        }
        return false;
    }

    private static WebResourceResponse emptyResponse() {
        // An empty text reply replaces the blocked resource.
        return new WebResourceResponse(
                "text/plain",
                "UTF-8",
                null
        );
    }

    // ── Getters / Setters ────────────────────────────────────────────────────

    public void setM3U8Listener(M3U8Listener listener) {
        this.m3U8Listener = listener;
    }

    public void setCurrentReferer(String referer) {
        this.currentReferer = referer;
    }


    public Set<String> getM3U8Urls() {
        // Returns the live set, not a copy, so callers see later additions.
        return m3u8UrlsSet;
    }

    public void clearM3U8Urls() {
        m3u8UrlsSet.clear();
    }
}
