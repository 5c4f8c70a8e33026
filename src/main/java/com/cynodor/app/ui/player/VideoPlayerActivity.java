/*
 * Full-screen landscape player that turns a launch URL, an item GUID or a local file into
 * playback. Remote sources load as an embed page in a WebView. The WebView client reports detected
 * playlist URLs with their referer; these are queued and tried one at a time, and HLS candidates
 * are first checked with a short fetch. The first candidate that passes goes to ExoPlayer; if the
 * queue runs dry, or ten seconds pass with no candidate, the WebView itself is shown. A generation
 * counter, bumped on every reset, lets late verification results be dropped after a reload or an
 * episode change, while season extras drive next-episode navigation, watched records, cast and
 * queued downloads.
 */
package com.cynodor.app.ui.player;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.workers.DescargaWorker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import unnamed.CastHelper;
import unnamed.StreamUtils;
import unnamed.TvUtils;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Intent keys read in onCreate: the season arrays plus the index drive next-episode
     * navigation, and the series name and season number feed the title bar.
     */
    public static final String EXTRA_URL              = "player_url";
    public static final String EXTRA_TITULO           = "player_titulo";
    public static final String EXTRA_CAST_URL         = "player_cast_url";
    public static final String EXTRA_GUID             = "player_guid";
    public static final String EXTRA_ES_EPISODIO      = "player_es_episodio";
    public static final String EXTRA_GUIDS_TEMPORADA  = "player_guids_temporada";
    public static final String EXTRA_TITULOS_TEMPORADA= "player_titulos_temporada";
    public static final String EXTRA_INDEX_ACTUAL     = "player_index_actual";
    public static final String EXTRA_GUID_SERIE       = "player_guid_serie";
    public static final String EXTRA_NOMBRE_SERIE     = "player_nombre_serie";
    public static final String EXTRA_TEMPORADA_NUMERO = "player_temporada_numero";

    WebView          webView;
    StyledPlayerView playerView;
    LinearLayout     layoutCargando;
    /**
     * Null whenever nothing is playing, because releasePlayer sets it back to null; key handling,
     * onResume and onPause all check for it before use.
     */
    ExoPlayer        exoPlayer;

    // reporte de errores: intentos antes de fallback a WebView
    static final int MAX_ERRORS = 3;
    /**
     * Reset to zero each time lanzarExoPlayer starts a new stream.
     */
    int errorCount = 0;

    // hardening de HLS: si HlsMediaSource también falla, se usa WebView (ya presente)
    boolean hlsFallbackAttempted = false;           // guarda si ya se intentó el alternativo

    /**
     * Main-thread handler for the top bar's auto-hide; toggleTopBar and the D-pad up key remove
     * the pending hide before changing visibility, so an old timer cannot hide a bar that was just
     * shown.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = () -> {
        if (this.topBar != null) this.topBar.setVisibility(View.GONE);
    };

    private TextView    txtCargandoUrl;

    private ImageButton btnBack;
    private TextView    btnSiguienteEp;
    private TextView    txtTitulo;
    private ImageButton btnDescargar;
    private ImageButton btnCast;
    private FrameLayout rootView;
    private LinearLayout topBar;

    /**
     * Taken only from the launch extra; when present, reproducirUrl shows the cast button even
     * before any stream has been detected.
     */
    private String   castUrl;
    String   currentStreamUrl;

    /**
     * Referer reported with the detected stream; it is reused for the ExoPlayer request headers,
     * the playlist check and any download started from this screen.
     */
    String   currentReferer;

    private String   currentEpisodioGuid;

    private String   guidSerie;
    private String   nombreSerie;
    private int      temporadaNumero;

    private PlayerGestureHandler gestureHandler;
    GestureHintOverlay   gestureHintOverlay;

    private DefaultTrackSelector trackSelector;
    private Handler  cargaTimeoutHandler;
    private Runnable cargaTimeoutRunnable;

    /**
     * Play-when-ready state saved in onPause and restored in onResume; playVideo sets it to true
     * so a fresh stream resumes after the app returns.
     */
    boolean playerWasPlaying = false;
    /**
     * True once a candidate has been accepted, either by ExoPlayer or by falling back to the
     * WebView-only path; it blocks further queueing and stops the load timeout from revealing the
     * WebView.
     */
    private boolean streamEncontrado = false;
    /**
     * True while one queued candidate is being processed, so newly detected URLs wait in the queue
     * instead of starting a second check at the same time.
     */
    private boolean isVerifying = false;
    /**
     * Pairs of {url, referer} in the order the WebView client reported them.
     */
    private final LinkedList<String[]> streamQueue = new LinkedList<>();
    /**
     * Load generation number; resetEstado and avanzarEpisodio increment it, and an async playlist
     * check captures it so a result that arrives after a reload is discarded.
     */
    private int generacionCarga = 0;

    boolean isSeeking = false;
    private final Handler seekControllerHandler = new Handler(Looper.getMainLooper());
    private Runnable seekControllerHideRunnable;

    /**
     * Parallel arrays indexed by episodioIndex; the titles array may be null, in which case an
     * empty title is used.
     */
    private String[] episodioGuids;
    private String[] episodioTitulos;
    private int      episodioIndex;

    /**
     * Shows the button only while a later episode exists, e.g. with 5 GUIDs, index 3 gives 3 < 4
     * and the button is visible, while index 4 hides it.
     */
    private void actualizarBotonSiguiente() {
        if (episodioGuids == null) {
            btnSiguienteEp.setVisibility(View.GONE);
            return;
        }
        boolean hayMas = episodioIndex < episodioGuids.length - 1;
        btnSiguienteEp.setVisibility(hayMas ? View.VISIBLE : View.GONE);
    }

    /**
     * With a series name the title is built from parts, e.g. series "S", season 2 and episode "E1"
     * give "S · T2 · E1"; a season of 0 or less and an empty episode title are left out. Without a
     * series name only the episode title is shown.
     */
    private void actualizarTituloBar(String tituloEpisodio) {
        if (nombreSerie != null && !nombreSerie.isEmpty()) {

            StringBuilder sb = new StringBuilder();
            sb.append(nombreSerie);

            if (temporadaNumero > 0) {
                sb.append(" · T").append(temporadaNumero);
            }

            if (tituloEpisodio != null && !tituloEpisodio.isEmpty()) {
                sb.append(" · ").append(tituloEpisodio);
            }

            txtTitulo.setText(sb.toString());
        } else {
            txtTitulo.setText(tituloEpisodio != null ? tituloEpisodio : "");
        }
    }

    /**
     * Moves to the next GUID in the season list; it returns at once on the last index or when no
     * list exists.
     */
    private void avanzarEpisodio() {
        if (episodioGuids == null || episodioIndex >= episodioGuids.length - 1) return;

        // Stops the current player and WebView and blanks the page, so the old stream cannot keep
        // playing or reporting URLs while the next one loads.
        releasePlayer();
        cancelarTimeout();
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
        }
        if (webViewClient != null) webViewClient.clearM3U8Urls();
        streamEncontrado = false;
        // Bumping the generation makes any playlist check still in flight for the previous episode
        // ignore its result.
        generacionCarga++;

        episodioIndex++;
        String nuevoGuid    = episodioGuids[episodioIndex];
        String nuevoTitulo  = episodioTitulos != null ? episodioTitulos[episodioIndex] : "";

        currentEpisodioGuid = nuevoGuid;

        actualizarTituloBar(nuevoTitulo);
        actualizarBotonSiguiente();
        // Recorded before the new episode loads, so it counts even if that load later fails.
        registrarEpisodioVisto(nuevoGuid);

        layoutCargando.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        playerView.setVisibility(View.GONE);

        // cargarVideo runs after a 500 ms delay on the main thread; it calls resetEstado itself,
        // which bumps the generation again.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> cargarVideo(nuevoGuid, nuevoTitulo), 500);

        CynodorApp.get().showInterstitial(this);
    }

    /**
     * Stores a watched row with the current time; it does nothing without a series GUID or with a
     * null or empty episode GUID.
     */
    private void registrarEpisodioVisto(String guidEpisodio) {
        if (guidSerie == null || guidEpisodio == null || guidEpisodio.isEmpty()) return;
        com.cynodor.app.database.entity.EpisodiosVistos ev =
                new com.cynodor.app.database.entity.EpisodiosVistos();
        ev.setGuidSerie(guidSerie);
        ev.setGuidEpisodio(guidEpisodio);
        ev.setFechaHoraVisita(new java.util.Date());
        CynodorApp.get().getAppDatabase().addEpisodioVisto(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape lets the device rotate between the two landscape orientations but never
        // into portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_video_player);

        hideSystemUI();

        webView         = findViewById(R.id.webViewPlayer);
        playerView      = findViewById(R.id.playerView);
        layoutCargando  = findViewById(R.id.layoutCargandoPlayer);
        txtTitulo       = findViewById(R.id.txtPlayerTitulo);
        btnSiguienteEp  = findViewById(R.id.btnSiguienteEp);
        btnBack         = findViewById(R.id.btnPlayerBack);
        btnDescargar    = findViewById(R.id.btnDescargar);
        btnCast         = findViewById(R.id.btnCast);

        rootView            = findViewById(R.id.rootViewPlayer);
        topBar              = findViewById(R.id.topBar);
        View    gestureOverlay = findViewById(R.id.layoutGestureOverlay);
        ImageView imgGesture   = findViewById(R.id.imgGestureIcon);
        ProgressBar progressG  = findViewById(R.id.progressGesture);
        TextView    txtGesture = findViewById(R.id.txtGestureLabel);
        gestureHandler = new PlayerGestureHandler(this, gestureOverlay, imgGesture, progressG, txtGesture);

        gestureHintOverlay = new GestureHintOverlay(this, rootView);

        // Gestures get the first chance at each touch; only an unconsumed ACTION_DOWN toggles the
        // top bar, and returning the gesture result lets the player view handle unconsumed
        // touches.
        playerView.setOnTouchListener((v, event) -> {
            boolean consumed = gestureHandler.onTouch(v, event);
            if (!consumed && event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                toggleTopBar();
            }
            return consumed;
        });

        // Returns false so the embedded page still receives every touch; a tap only toggles the
        // top bar in addition.
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                toggleTopBar();
            }
            return false;
        });

        String url          = getIntent().getStringExtra(EXTRA_URL);
        String guid         = getIntent().getStringExtra(EXTRA_GUID);
        String titulo       = getIntent().getStringExtra(EXTRA_TITULO);

        boolean esEpisodio      = getIntent().getBooleanExtra(EXTRA_ES_EPISODIO, false);
        episodioGuids           = getIntent().getStringArrayExtra(EXTRA_GUIDS_TEMPORADA);
        episodioTitulos         = getIntent().getStringArrayExtra(EXTRA_TITULOS_TEMPORADA);
        episodioIndex           = getIntent().getIntExtra(EXTRA_INDEX_ACTUAL, 0);

        guidSerie               = getIntent().getStringExtra(EXTRA_GUID_SERIE);
        nombreSerie             = getIntent().getStringExtra(EXTRA_NOMBRE_SERIE);
        temporadaNumero         = getIntent().getIntExtra(EXTRA_TEMPORADA_NUMERO, 0);

        // An explicit GUID wins; otherwise the GUID at the launch index is used, but only when
        // that index lies inside the array.
        if (guid != null) {
            currentEpisodioGuid = guid;
        } else if (episodioGuids != null
                && episodioIndex >= 0
                && episodioIndex < episodioGuids.length) {
            currentEpisodioGuid = episodioGuids[episodioIndex];
        }

        actualizarTituloBar(titulo);

        btnDescargar.setOnClickListener(v -> iniciarDescarga());

        String rawCastUrl = getIntent().getStringExtra(EXTRA_CAST_URL);
        castUrl = rawCastUrl;
        // Casts the stream playing now; before one is caught, the dedicated cast URL when given,
        // else the launch URL.
        String castTarget = (rawCastUrl != null) ? rawCastUrl : url;
        // The target is chosen when the button is clicked, not at creation, so it picks up
        // whichever stream lanzarExoPlayer caught most recently.
        btnCast.setOnClickListener(v -> CynodorApp.get()
                .showInterstitialForCast(this, () ->
                        CastHelper.startCast(this, currentStreamUrl != null ? currentStreamUrl : castTarget, titulo)));

        // The next button is wired only for episodes that come with a season list; otherwise its
        // visibility is left as the layout sets it.
        if (esEpisodio && episodioGuids != null) {
            btnSiguienteEp.setOnClickListener(v -> avanzarEpisodio());
            actualizarBotonSiguiente();
        }

        btnBack.setOnClickListener(v -> confirmarSalida());

        setupWebView();

        boolean esDescargado = url != null && url.startsWith("file://");

        // On TV with a remote source the top bar stays up with no auto-hide; everywhere else it
        // hides after 3 seconds.
        if (isAndroidTV() && !esDescargado) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            hideHandler.postDelayed(hideRunnable, 3000);
        }

        if (isAndroidTV()) btnCast.setVisibility(View.GONE);

        // Launch routing order: local file, then embed URL, then GUID lookup; with none of them
        // the activity closes after a toast.
        if (url != null && url.startsWith("file://")) {
            lanzarExoPlayer(url, null);
        } else if (url != null && !url.isEmpty()) {
            reproducirUrl(url, titulo);
        } else if (guid != null) {
            cargarVideo(guid, titulo);
        } else {
            Toast.makeText(this, "Error: sin URL ni GUID", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Clears any pending hide first; showing the bar then schedules a new 3-second hide, while
     * hiding it leaves nothing scheduled.
     */
    private void toggleTopBar() {
        hideHandler.removeCallbacks(hideRunnable);
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            hideHandler.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * Remote and keyboard keys are taken over only while ExoPlayer exists and its view is visible;
     * during WebView playback every key goes to default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (exoPlayer == null || playerView.getVisibility() != View.VISIBLE) {
            return super.dispatchKeyEvent(event);
        }

        // Actions run on key release only, but both press and release are consumed so default
        // focus handling does not react to the same key.
        boolean pulsado = event.getAction() == KeyEvent.ACTION_UP;

        // While focus is inside the top bar, D-pad down hands focus back to the player and every
        // other key navigates the bar's buttons normally.
        if (topBar != null && topBar.findFocus() != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (pulsado) playerView.requestFocus();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (pulsado) {
                    if (exoPlayer.isPlaying()) exoPlayer.pause(); else exoPlayer.play();
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (pulsado) exoPlayer.play();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (pulsado) exoPlayer.pause();
                return true;

            // Seeks 10 seconds forward from the current position, e.g. 5 000 ms becomes 15 000 ms;
            // the controller is shown first so the jump is visible.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (pulsado) {
                    mostrarControllerSeek();
                    exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10_000);
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (pulsado) {
                    mostrarControllerSeek();
                    // Clamped at zero, e.g. 4 000 ms minus 10 000 gives 0 instead of a negative
                    // position.
                    exoPlayer.seekTo(Math.max(0, exoPlayer.getCurrentPosition() - 10_000));
                }
                return true;

            // Shows the top bar without scheduling an auto-hide and focuses back, so the bar stays
            // up until the user moves away from it.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (pulsado) {
                    hideHandler.removeCallbacks(hideRunnable);
                    topBar.setVisibility(View.VISIBLE);
                    btnBack.requestFocus();
                }
                return true;

            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Resumes only if playback was running when onPause stored its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null && playerWasPlaying) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picture-in-picture the activity is paused but still on screen, so playback is left
        // running and no state is saved.
        if (!isInPictureInPictureMode()) {
            if (exoPlayer != null) {
                playerWasPlaying = exoPlayer.getPlayWhenReady();
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    private boolean isAndroidTV() {
        return TvUtils.isAndroidTv(this);
    }

    /**
     * JavaScript, DOM storage and autoplay without a user gesture are enabled for embedded
     * players, while file access is turned off.
     */
    private void setupWebView() {

        txtCargandoUrl = findViewById(R.id.txtCargandoUrl);

        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        webViewClient = new CynodorWebViewClient();
        // The client may report URLs from a non-UI thread, so the work hops to the UI thread;
        // streamEncontrado is checked again there because a candidate may have been accepted in
        // between.
        webViewClient.setM3U8Listener((m3u8Url, referer) -> {
            if (streamEncontrado) return;
            runOnUiThread(() -> {
                if (streamEncontrado) return;
                // A detected URL cancels the load timeout, so the WebView is not revealed while
                // candidates are still being tried.
                cancelarTimeout();
                streamQueue.add(new String[]{m3u8Url, referer});
                if (!isVerifying) probarSiguienteStream();
            });
        });

        webView.setWebViewClient(webViewClient);
        // Returning false refuses every request for a new window or popup from the embedded page.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, android.os.Message resultMsg) {
                return false;
            }
        });
    }

    private CynodorWebViewClient webViewClient;

    /**
     * Resolves a GUID into an embed URL through the REST service, then loads it the same way as
     * reproducirUrl; a malformed GUID closes the activity.
     */
    private void cargarVideo(String guid, String titulo) {
        resetEstado();
        CynodorApp.get().showInterstitial(this);
        UUID guidUuid;
        try {
            guidUuid = UUID.fromString(guid);
        } catch (Exception e) {
            Toast.makeText(this, "GUID inválido", Toast.LENGTH_SHORT).show();
            finish(); return;
        }

        CynodorApp.get().getRestService()
                .obtenerUrlVideoPorPeliculaId(guidUuid)
                .thenAccept(data -> runOnUiThread(() -> {
                    // With no URL the loading view is replaced by the WebView, which is still
                    // blank, and a toast explains why.
                    if (data == null || data.getUrl() == null) {
                        layoutCargando.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "URL de video no disponible", Toast.LENGTH_LONG).show();
                        return;
                    }

                    actualizarTituloBar(titulo);
                    String embedUrl = data.getUrl();
                    if (txtCargandoUrl != null) txtCargandoUrl.setText(censurarUrl(embedUrl));
                    String html = StreamUtils.buildEmbedHtml(embedUrl);
                    // The HTML built around the embed URL loads with a fixed https base URL, so
                    // the page's relative and origin-bound requests resolve against that origin.
                    webView.loadDataWithBaseURL("https://app.example/", html, "text/html", "UTF-8", null);
                    iniciarTimeoutWebView();
                }))
                .exceptionally(e -> {
                    runOnUiThread(() -> {
                        layoutCargando.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "Error al cargar el video", Toast.LENGTH_LONG).show();
                    });
                    return null;
                });
    }

    /**
     * Loads an already known embed URL into the WebView and starts the 10-second timeout that
     * reveals the page if no stream is caught.
     */
    private void reproducirUrl(String embedUrl, String titulo) {
        actualizarTituloBar(titulo);
        resetEstado();
        // Placed after resetEstado, which hides the cast button, so a dedicated cast URL makes it
        // visible again right away on non-TV devices.
        if (castUrl != null && !isAndroidTV()) btnCast.setVisibility(View.VISIBLE);
        if (txtCargandoUrl != null) txtCargandoUrl.setText(censurarUrl(embedUrl));
        String html = StreamUtils.buildEmbedHtml(embedUrl);
        webView.loadDataWithBaseURL("https://app.example/", html, "text/html", "UTF-8", null);
        iniciarTimeoutWebView();
        CynodorApp.get().showInterstitial(this);
    }

    /**
     * Returns the screen to its loading state: timeout cancelled, player released, queue and
     * detected URLs cleared, generation bumped, and download and cast hidden until a new stream is
     * accepted.
     */
    private void resetEstado() {
        cancelarTimeout();
        releasePlayer();
        if (webViewClient != null) webViewClient.clearM3U8Urls();
        streamEncontrado    = false;
        generacionCarga++;
        isVerifying  = false;
        isSeeking    = false;
        streamQueue.clear();
        currentStreamUrl = null;
        webView.stopLoading();
        webView.clearHistory();
        webView.clearCache(true);
        layoutCargando.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        playerView.setVisibility(View.GONE);
        btnDescargar.setVisibility(View.GONE);
        btnCast.setVisibility(View.GONE);
    }

    /**
     * Masks the last three characters for on-screen display, e.g. "abcdef" becomes "abc***"; null
     * or anything of three characters or fewer becomes "***".
     */
    private static String censurarUrl(String url) {
        if (url == null || url.length() <= 3) return "***";
        return url.substring(0, url.length() - 3) + "***";
    }

    /**
     * Removes a pending timeout before creating a new one, so only one 10-second reveal is ever
     * scheduled.
     */
    private void iniciarTimeoutWebView() {
        if (cargaTimeoutHandler != null) cargaTimeoutHandler.removeCallbacks(cargaTimeoutRunnable);
        cargaTimeoutHandler  = new Handler(Looper.getMainLooper());
        cargaTimeoutRunnable = () -> {
            if (!streamEncontrado) {
                layoutCargando.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        };
        cargaTimeoutHandler.postDelayed(cargaTimeoutRunnable, 10_000);
    }

    private void cancelarTimeout() {
        if (cargaTimeoutHandler != null && cargaTimeoutRunnable != null)
            cargaTimeoutHandler.removeCallbacks(cargaTimeoutRunnable);
    }

    /**
     * Case-insensitive substring match against two fixed host fragments; such URLs are left to the
     * WebView instead of ExoPlayer.
     */
    private static boolean esUrlSoloWebView(String url) {
        String l = url.toLowerCase();
        return l.contains("rpmhub") || l.contains("short.icu");
    }

    /**
     * Treats any URL containing ".m3u" as HLS, which also covers ".m3u8"; otherwise the query is
     * stripped and a .txt file name counts only if it contains "master" or starts with "index",
     * e.g. "/a/master.txt?x=1" yields "master.txt" and true, while "notes.txt" is false.
     */
    private boolean esHls(String url) {
        String lower = url.toLowerCase();

        boolean pareceHls =
                lower.contains(".m3u8") ||
                        lower.contains(".m3u");

        if (pareceHls) return true;

        int queryPos = lower.indexOf('?');
        String path  = queryPos != -1 ? lower.substring(0, queryPos) : lower;
        int slash    = path.lastIndexOf('/');
        String nombre = slash != -1 ? path.substring(slash + 1) : path;

        if (nombre.endsWith(".txt")) {
            return nombre.contains("master") || nombre.startsWith("index");
        }

        return false;
    }

    /**
     * Accepts a stream: it marks the load as found, drops the remaining candidates and resets the
     * error counters, then swaps the WebView and loading view for the player before starting
     * playback.
     */
    private void lanzarExoPlayer(String streamUrl, String referer) {
        streamEncontrado  = true;
        isVerifying = false;
        streamQueue.clear();
        errorCount              = 0;
        hlsFallbackAttempted    = false;

        currentStreamUrl = streamUrl.startsWith("file://") ? null : streamUrl;
        currentReferer   = referer;

        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.setVisibility(View.GONE);
        layoutCargando.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);

        boolean esDescargado = streamUrl.startsWith("file://");
        btnDescargar.setVisibility(esDescargado ? View.GONE : View.VISIBLE);
        btnCast.setVisibility(esDescargado || isAndroidTV() ? View.GONE : View.VISIBLE);

        playVideo(streamUrl, referer);
    }

    /**
     * Cancels a pending hide so repeated seeks keep the controller on screen.
     */
    private void mostrarControllerSeek() {
        seekControllerHandler.removeCallbacks(seekControllerHideRunnable);
        playerView.setUseController(true);
        playerView.showController();
    }

    /**
     * After 1.5 s the controller is hidden and disabled again, which returns the TV view to its
     * no-controller state.
     */
    void ocultarControllerSeekDelayed() {
        seekControllerHandler.removeCallbacks(seekControllerHideRunnable);
        seekControllerHideRunnable = () -> {
            playerView.hideController();
            playerView.setUseController(false);
        };
        seekControllerHandler.postDelayed(seekControllerHideRunnable, 1500);
    }

    /**
     * Builds a new player with adaptive track selection and extension renderers preferred over the
     * platform decoders; the previous instance, if any, is released first.
     */
    private void playVideo(String streamUrl, String referer) {
        if (exoPlayer != null) exoPlayer.release();

        trackSelector = new DefaultTrackSelector(this,
                new AdaptiveTrackSelection.Factory());

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        exoPlayer = new ExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();

        gestureHandler.setPlayer(exoPlayer);
        exoPlayer.addListener(new PlayerStateListener(this));
        playerView.setPlayer(exoPlayer);
        playerView.setKeepScreenOn(true);

        // On TV the built-in controller is off and the view takes D-pad focus, since
        // dispatchKeyEvent handles play, pause and seeking itself.
        if (isAndroidTV()) {
            playerView.setUseController(false);
            playerView.setFocusable(true);
            playerView.setFocusableInTouchMode(false);
        }

        playerWasPlaying = true;
        exoPlayer.prepare(buildMediaSource(streamUrl, referer));
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Same header rules as buildMediaSource, but it always builds an HLS source and sets no
     * connect or read timeout.
     */
    MediaSource buildHlsSource(String streamUrl, String referer) {
        StreamUtils.StreamHeaders data = StreamUtils.getStreamHeaders(streamUrl);
        HashMap<String, String> headers = new HashMap<>();
        // The referer passed in wins; otherwise the one supplied by StreamUtils for this URL is
        // used, and empty values are never sent as headers.
        String ref = (referer != null && !referer.isEmpty()) ? referer : (data != null ? data.referer : "");
        String ori = data != null ? data.origin : "";
        String ua  = (data != null && data.userAgent != null && !data.userAgent.isEmpty()) ? data.userAgent : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36";
        if (!ref.isEmpty()) headers.put("Referer", ref);
        if (!ori.isEmpty()) headers.put("Origin", ori);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(ua)
                .setAllowCrossProtocolRedirects(true);
        if (!headers.isEmpty()) factory.setDefaultRequestProperties(headers);
        return new HlsMediaSource.Factory(factory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(
                        new MediaItem.Builder()
                                .setMimeType("application/x-mpegURL")
                                .setUri(streamUrl)
                                .build()
                );
    }

    private MediaSource buildMediaSource(String streamUrl, String referer) {
        Uri uri = Uri.parse(streamUrl);

        if (streamUrl.startsWith("file://")) {
            DefaultDataSource.Factory fileDsFactory =
                    new DefaultDataSource.Factory(this);
            return new ProgressiveMediaSource.Factory(fileDsFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }

        StreamUtils.StreamHeaders data = StreamUtils.getStreamHeaders(streamUrl);
        HashMap<String, String> headers = new HashMap<>();
        String ref = (referer != null && !referer.isEmpty()) ? referer : (data != null ? data.referer : "");
        String ori = data != null ? data.origin : "";
        String ua  = (data != null && data.userAgent != null && !data.userAgent.isEmpty()) ? data.userAgent : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36";
        if (!ref.isEmpty()) headers.put("Referer", ref);
        if (!ori.isEmpty()) headers.put("Origin", ori);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(ua)
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(8_000)
                .setReadTimeoutMs(8_000);
        if (!headers.isEmpty()) factory.setDefaultRequestProperties(headers);
        // Type detection checks the path-derived MIME type first, then substrings of the full URL;
        // HLS is tested before DASH, then Smooth Streaming, and anything else plays as
        // progressive.
        String t = getMimeType(uri);
        if (t == null) t = "";
        if (t.contains("application/vnd.apple.mpegurl") || t.contains("application/x-mpegURL")
                || streamUrl.contains(".m3u8") || esHls(streamUrl)) {
            return new HlsMediaSource.Factory(factory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(
                            new MediaItem.Builder()
                                    .setMimeType("application/x-mpegURL")
                                    .setUri(streamUrl)
                                    .build()
                    );
        } else if (t.contains("application/dash+xml") || streamUrl.contains(".mpd")) {
            return new DashMediaSource.Factory(factory)
                    .createMediaSource(
                            new MediaItem.Builder()
                                    .setMimeType("application/dash+xml")
                                    .setUri(streamUrl)
                                    .build()
                    );
        } else if (t.contains("application/vnd.ms-sstr+xml") || streamUrl.contains(".ism")) {
            return new SsMediaSource.Factory(factory)
                    .createMediaSource(MediaItem.fromUri(uri));
        } else {
            return new ProgressiveMediaSource.Factory(factory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }
    }

    /**
     * Uses substring checks on the lowercased path only, so the query string is ignored; the order
     * decides ties, e.g. "/a.m3u8/seg.ts" is reported as HLS because that check runs first.
     */
    private String getMimeType(Uri uri) {
        String path = uri.getPath();
        if (path == null) return null;
        String lower = path.toLowerCase();
        if (lower.contains(".m3u8") || lower.contains(".m3u")) return "application/vnd.apple.mpegurl";
        if (lower.contains(".mpd"))   return "application/dash+xml";
        if (lower.contains(".ism"))   return "application/vnd.ms-sstr+xml";
        if (lower.contains(".mp4") || lower.contains(".m4v")) return "video/mp4";
        if (lower.contains(".webm"))  return "video/webm";
        if (lower.contains(".ts"))    return "video/mp2ts";
        return null;
    }

    /**
     * Delivers the result of a playlist check, which arrives on a background thread.
     */
    public interface M3U8VerificacionCallback {
        void onVerificacionCompleta(boolean esValida);
    }

    /**
     * Fetches the playlist on the common async pool with 5-second timeouts and the given referer,
     * then judges it from at most its first 10 lines.
     */
    private void verificarM3U8Contenido(String m3u8Url, String referer,
                                        M3U8VerificacionCallback callback) {
        CompletableFuture.supplyAsync(() -> {
            try {
                java.net.URL url = new java.net.URL(m3u8Url);
                java.net.HttpURLConnection conn =
                        (java.net.HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5_000);
                conn.setReadTimeout(5_000);
                conn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
                if (referer != null && !referer.isEmpty())
                    conn.setRequestProperty("Referer", referer);
                // Any status other than 200 reports the playlist as invalid.
                if (conn.getResponseCode() != 200) {
                    conn.disconnect();
                    return false;
                }
                java.io.BufferedReader reader =
                        new java.io.BufferedReader(
                                new java.io.InputStreamReader(conn.getInputStream()));
                StringBuilder contenido = new StringBuilder();
                String linea; int count = 0;
                while ((linea = reader.readLine()) != null && count < 10) {
                    contenido.append(linea).append("\n"); count++;
                }
                reader.close(); conn.disconnect();
                String str = contenido.toString();
                // Valid means the text starts with "#EXTM3U" and the collected lines, newlines
                // included, exceed 50 characters, which rejects empty or stub playlists.
                return str.startsWith("#EXTM3U") && str.length() > 50;
            } catch (Exception e) {
                android.util.Log.e("VideoPlayer", "Error verificando M3U8: " + e.getMessage());
                // An exception during the fetch reports the playlist as valid, so ExoPlayer still
                // gets to try the URL.
                return true;
            }
        }).thenAccept(callback::onVerificacionCompleta);
    }

    /**
     * Safe to call repeatedly; after the first call the field is null and later calls do nothing.
     */
    void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * With an episode GUID it first reads the stored downloads and stops with a toast if the same
     * episode is already in state "descargando"; without a GUID no duplicate check is done.
     */
    private void iniciarDescarga() {
        if (currentStreamUrl == null) return;

        if (currentEpisodioGuid != null) {
            CynodorApp.get().getAppDatabase().getDescargas()
                    .thenAccept(descargas -> {
                        if (descargas != null) {
                            for (com.cynodor.app.database.entity.DescargaLocal d : descargas) {
                                if (currentEpisodioGuid.equals(d.getGuidEpisodio())
                                        && "descargando".equals(d.getEstado())) {
                                    runOnUiThread(() ->
                                            Toast.makeText(this, "Este episodio ya se está descargando",
                                                    Toast.LENGTH_SHORT).show());
                                    // Returns only from the callback, so the confirmed start below
                                    // is skipped for the duplicate.
                                    return;
                                }
                            }
                        }
                        runOnUiThread(() -> iniciarDescargaConfirmada());
                    })
                    .exceptionally(e -> {
                        runOnUiThread(() -> iniciarDescargaConfirmada());
                        return null;
                    });
            return;
        }

        iniciarDescargaConfirmada();
    }

    /**
     * Inserts a download row with progress 0, then queues the worker with the row id, URL, referer
     * and title, and stores the work id back on the row.
     */
    private void iniciarDescargaConfirmada() {
        if (currentStreamUrl == null) return;

        // The title comes from the top bar, so an episode download carries the composed series,
        // season and episode text.
        String titulo = txtTitulo.getText().toString();
        DescargaLocal descarga = new DescargaLocal();
        descarga.setTitulo(titulo);
        descarga.setUrl(currentStreamUrl);
        descarga.setReferer(currentReferer);
        descarga.setProgreso(0);
        descarga.setEstado("descargando");
        descarga.setFechaInicio(System.currentTimeMillis());
        descarga.setGuidEpisodio(currentEpisodioGuid);

        CynodorApp.get().getAppDatabase().insertDescarga(descarga)
                .thenAccept(descargaId -> {
                    // A negative id means no row was inserted, and no work is queued.
                    if (descargaId < 0) return;
                    Data data = new Data.Builder()
                            .putInt("descarga_id", descargaId)
                            .putString("url", currentStreamUrl)
                            .putString("referer", currentReferer)
                            .putString("titulo", titulo)
                            .build();

                    // Failed work retries with exponential backoff starting at 30 seconds; the tag
                    // carries the row id so the work can be found by download.
                    OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DescargaWorker.class)
                            .setInputData(data)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, java.util.concurrent.TimeUnit.SECONDS)
                            .addTag("descarga_" + descargaId)
                            .build();

                    WorkManager.getInstance(this).enqueue(work);

                    CynodorApp.get().getAppDatabase()
                            .updateDescargaWorkerId(descargaId,
                                    work.getId().toString());

                    runOnUiThread(() ->
                            Toast.makeText(this, "Descarga iniciada", Toast.LENGTH_SHORT).show());
                })
                .exceptionally(e -> null);
    }

    /**
     * Re-hides the system bars each time the window regains focus, for example after a dialog
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideSystemUI();
    }

    /**
     * Pending seek-controller callbacks are removed first so none touches the player view after
     * teardown.
     */
    @Override
    public void onDestroy() {
        seekControllerHandler.removeCallbacksAndMessages(null);
        if (webView != null) { webView.stopLoading(); webView.destroy(); }
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Hardware back routes through the same exit confirmation as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        confirmarSalida();
    }

    /**
     * Closes only after confirmation; stopping the WebView first ends any page playback before
     * finishing.
     */
    private void confirmarSalida() {
        new AlertDialog.Builder(this)
                .setTitle("¿Salir del reproductor?")
                .setMessage("¿Deseas regresar a la página anterior?")
                .setPositiveButton("Salir", (dialog, which) -> {
                    if (webView != null) webView.stopLoading();
                    finish();
                })
                .setNegativeButton("Seguir viendo", null)
                .show();
    }

    /**
     * An empty queue ends the search and shows the WebView; otherwise the oldest candidate is
     * taken and processed.
     */
    private void probarSiguienteStream() {
        if (streamQueue.isEmpty()) {
            isVerifying = false;
            layoutCargando.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            return;
        }
        isVerifying = true;
        String[] stream = streamQueue.poll();
        reproducirStream(stream[0], stream[1]);
    }

    /**
     * Decides the fate of one candidate: URLs without http, https or file scheme are skipped,
     * WebView-only hosts end the search in favour of the page, non-HLS URLs go straight to
     * ExoPlayer, and HLS URLs are verified first.
     */
    private void reproducirStream(String streamUrl, String referer) {
        currentReferer = referer;

        if (!streamUrl.startsWith("http://") && !streamUrl.startsWith("https://")
                && !streamUrl.startsWith("file://")) {
            android.util.Log.e("VideoPlayer", "URL sin protocolo rechazada: " + streamUrl);
            isVerifying = false;
            probarSiguienteStream();
            return;
        }

        // Hands playback to the WebView by marking the load as found and clearing the queue, so no
        // later candidate replaces it.
        if (esUrlSoloWebView(streamUrl)) {
            android.util.Log.d("VideoPlayer",
                    "URL en lista WebView-only — omitiendo ExoPlayer: " + streamUrl);
            streamEncontrado  = true;
            isVerifying = false;
            streamQueue.clear();
            layoutCargando.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            return;
        }

        if (!esHls(streamUrl)) {
            lanzarExoPlayer(streamUrl, referer);
            return;
        }

        // The generation is captured before the async check; if a reset happens meanwhile, the
        // result is dropped rather than starting a stale stream.
        final int generacion = generacionCarga;
        verificarM3U8Contenido(streamUrl, referer, esValida -> runOnUiThread(() -> {
            if (generacion != generacionCarga) return;
            if (esValida) {
                lanzarExoPlayer(streamUrl, referer);
            } else {
                isVerifying = false;
                probarSiguienteStream();
            }
        }));
    }

    /**
     * From API 30 the insets controller hides status and navigation bars, and a swipe shows them
     * only briefly; older versions use the sticky immersive flags.
     */
    private void hideSystemUI() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (getWindow().getDecorView() != null) {
                getWindow().setDecorFitsSystemWindows(false);
                android.view.WindowInsetsController controller =
                        getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(android.view.WindowInsets.Type.statusBars()
                            | android.view.WindowInsets.Type.navigationBars());
                    controller.setSystemBarsBehavior(
                            android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            }
        } else {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
}
