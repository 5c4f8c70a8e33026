/*
 * Shows the detail screen for one movie or series, identified by a guid passed in the launching
 * Intent. onCreate binds views, registers the notification-permission launcher and asks
 * FichaViewModel to load. LiveData observers then drive the skeleton overlay, bindFicha for the
 * metadata and bindTemporadas for the season tabs. For series, episodiosVistosGuids is loaded from
 * the app database; it colours completed season tabs and is shared with the episode adapter.
 * Tapping an episode or the play button opens an options sheet that can start VideoPlayerActivity,
 * open the servers sheet or cancel a download. While resumed, a main-thread Handler re-reads local
 * downloads every 2 seconds and stops once none is still "descargando".
 */
package com.cynodor.app.ui.ficha;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.EpisodiosVistos;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.dtos.EpisodioCmd;
import com.cynodor.app.dtos.FichaDto;
import com.cynodor.app.dtos.TemporadasDto;
import com.cynodor.app.ui.player.VideoPlayerActivity;
import com.cynodor.app.workers.NotificationHubManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The activity keeps all UI state in its own fields. The view model supplies the ficha, the
 * seasons, two loading flags and error text, and the observers registered in onCreate react to
 * each of them.
 */
public class FichaActivity extends AppCompatActivity {

    /**
     * Intent extra key read in onCreate and again in onResume. A missing or empty value shows a
     * toast and finishes the activity before the view model is created.
     */
    public static final String EXTRA_GUID = "extra_guid";
    private static final String TAG = "FichaActivity";

    // ── Views ─────────────────────────────────────────────────────────────
    private ImageView imgHeroBlur, imgPoster;
    private TextView txtTitulo, txtSubtitulo, txtAnio, txtRating, txtDuracion, txtPais;
    private TextView btnPlay, btnServidores, txtSinopsis, btnExpandSinopsis;
    private ImageButton btnMiLista, btnSuscribir;
    private LinearLayout genresContainer;
    private LinearLayout layoutSeries, tabsContainer;
    private RecyclerView rvEpisodios;
    private ImageButton btnBack;
    private LinearLayout topBadgeContainer;
    private TextView txtTopNumero;

    // ── Overlays ──────────────────────────────────────────────────────────
    private FrameLayout loadingOverlay;
    private LinearLayout loadingEpisodios;
    private AnimatorSet   skeletonAnimator;
    private AnimatorSet   episodiosAnimator;

    // ── ViewModel ─────────────────────────────────────────────────────────
    private FichaViewModel viewModel;

    // ── Estado ────────────────────────────────────────────────────────────
    private EpisodioAdapter               episodioAdapter;
    private String                        fichaGuid;
    private Favoritos                     fichaFavorito;
    /**
     * Stays -1 until bindFicha runs. The bookmark click handler ignores clicks while it is
     * negative.
     */
    private long                          fichaId               = -1;
    private String                        serieTitulo;
    /**
     * Keyed by episode or movie guid and holding only downloads in state "descargando" or
     * "completado". cargarMapaDescargados replaces it as a whole; mostrarOpcionesPelicula reads it
     * by the movie guid.
     */
    private Map<String, DescargaLocal>    mapaDescargas         = new HashMap<>();

    // Launcher del permiso de notificaciones
    private ActivityResultLauncher<String> notifPermissionLauncher;
    /**
     * Subscription action parked while POST_NOTIFICATIONS is being requested. The launcher
     * callback runs it only when permission is granted, and clears it after every result.
     */
    private Runnable pendingSuscripcion;

    /**
     * Season array last passed to bindTemporadas. selectSeason indexes it, so currentTabIndex only
     * has meaning against this array.
     */
    private TemporadasDto[] lastTemporadas;
    /**
     * Sorted episodes of the selected season, in the order the adapter shows them.
     * lanzarPlayerStream builds the player playlist from it. It starts as an empty array, so
     * snapshotting it never meets null.
     */
    private EpisodioCmd[] currentEpisodios = new EpisodioCmd[0];

    // ── Polling de progreso de descarga (cada 2 s mientras haya descargas en 'descargando') ──
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the self-rescheduling. onPause and the "no download in progress" branch set it to
     * false, which stops the runnable from posting itself again.
     */
    private boolean isPolling = false;
    /**
     * Each run reloads the downloads map, then reposts itself after 2000 ms only while isPolling
     * is still true. removeCallbacks drops a post that is already pending.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override public void run() {
            cargarMapaDescargados();
            if (isPolling) pollHandler.postDelayed(this, 2000);
        }
    };
    /**
     * Flipped by the expand button. bindFicha resets it to false whenever the synopsis needs more
     * than 4 lines.
     */
    private boolean synopsisExpanded = false;
    private String  fullSinopsis     = "";

    /**
     * Guids of watched episodes for the current series. It is handed by reference to the adapter
     * through setVistosSet, and isTemporadaCompletada reads it to decide the tab styles.
     */
    private final Set<String> episodiosVistosGuids = new HashSet<>();



    /**
     * Position in lastTemporadas of the selected tab. bindTemporadas resets it to 0, and
     * selectSeason changes it only for in-range indexes.
     */
    private int currentTabIndex = 0;
    /**
     * Raised by bindTemporadas when a saved season exists. The next updateEpisodiosVistos on the
     * UI thread consumes it once and scrolls to the last watched episode.
     */
    private boolean scrollToPendiente = false;


    //region Insets de la barra de estado
    private void applyStatusBarInsets() {
        // Listens on the content root, so the status-bar height is known only when insets are
        // dispatched, not at onCreate time.
        View root = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // Baja los botones superiores por debajo de la barra de estado (+8dp)
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    + (int) (getResources().getDisplayMetrics().density * 8f);
            // Each of the three top buttons gets the same top margin, but only if it exists and
            // its params support margins; requestLayout applies the change. Example: a 24 px
            // status bar at density 2 gives 24 + 16 = 40 px.
            View back = findViewById(R.id.btnBack);
            if (back != null && back.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) back.getLayoutParams()).topMargin = top;
                back.requestLayout();
            }
            View miLista = findViewById(R.id.btnMiLista);
            if (miLista != null && miLista.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) miLista.getLayoutParams()).topMargin = top;
                miLista.requestLayout();
            }
            View suscribir = findViewById(R.id.btnSuscribir);
            if (suscribir != null && suscribir.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) suscribir.getLayoutParams()).topMargin = top;
                suscribir.requestLayout();
            }
            // Insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }
    //endregion

    //region Botón suscribirse (cambio de estado)
    private void applySuscribirState(boolean suscrito) {
        // The button may be absent from the layout; the call is then a no-op.
        if (btnSuscribir == null) return;
        // The two states differ only in the background drawable and the icon tint.
        if (suscrito) {
            btnSuscribir.setBackground(getDrawable(R.drawable.shape_btn_suscrito));
            btnSuscribir.setImageTintList(
                    ColorStateList.valueOf(Color.parseColor("#0A0E14")));
        } else {
            btnSuscribir.setBackground(getDrawable(R.drawable.shape_btn_suscribir));
            btnSuscribir.setImageTintList(
                    ColorStateList.valueOf(Color.parseColor("#00D4FF")));
        }
    }
    //endregion

    //region Deslizar entre temporadas
    @SuppressLint("ClickableViewAccessibility")
    private void attachSeasonSwipeGesture() {
        // Fling detector that turns a mainly horizontal swipe over the episode list into a season
        // change.
        final GestureDetector gd = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // A fling can arrive without its down event; such flings are ignored.
                        if (e1 == null || e2 == null) return false;
                        float dx = e2.getX() - e1.getX();
                        float dy = e2.getY() - e1.getY();
                        // Horizontal travel must exceed 1.5 times the vertical travel. Example: dx
                        // 120 and dy 70 passes, since 120 > 105; dx 100 and dy 70 fails.
                        if (Math.abs(dx) <= Math.abs(dy) * 1.5f) return false;
                        // Travel must be at least 60 dp, for example 150 px at density 2.5.
                        if (Math.abs(dx) < getSwipeThresholdPx()) return false;
                        // Horizontal speed must be at least 300 px per second.
                        if (Math.abs(velocityX) < 300f) return false;
                        // A left swipe (negative dx) goes to the next season and a right swipe to
                        // the previous one. selectSeason ignores out-of-range indexes, so at
                        // either end nothing changes, although the fling is still reported as
                        // handled.
                        if (dx < 0) { selectSeason(currentTabIndex + 1); return true; }
                        else        { selectSeason(currentTabIndex - 1); return true; }
                    }
                });

        // The detector sees every touch through interception. Returning false never claims the
        // gesture, so vertical scrolling and item clicks keep working.
        rvEpisodios.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gd.onTouchEvent(e);
                return false;
            }
            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
            @Override public void onRequestDisallowInterceptTouchEvent(boolean d) {}
        });
    }

    /**
     * Defined in dp so the swipe covers the same physical distance at any density.
     */
    private int getSwipeThresholdPx() { return dpToPx(60); }
    //endregion

    //region Rellenar la ficha una vez cargada
    private void bindFicha(FichaDto ficha) {
        // A null ficha leaves every view as it is.
        if (ficha == null) return;

        // The hero image is decoded at only 80×120 and then scaled up to fill the view; the poster
        // is loaded at full size with a black placeholder.
        Glide.with(this).load(ficha.getUrlImagenPortada()).override(80, 120).centerCrop().into(imgHeroBlur);
        Glide.with(this)
                .load(ficha.getUrlImagenPortada())
                .centerCrop()
                .placeholder(android.R.color.black)
                .into(imgPoster);

        // The fichaGuid and fichaId set here are read later by click handlers, the subscription
        // logic, the saved-season preference key and the watched-episodes query.
        fichaGuid = ficha.getGuidPelicula() != null ? ficha.getGuidPelicula().toString() : null;
        fichaId   = ficha.getPeliculaId();

        // Watched episodes are loaded only for series; for a movie the set stays as it was.
        if (fichaGuid != null && Boolean.TRUE.equals(ficha.getEsSerie())) {
            loadEpisodiosVistos();
        }

        // A fresh Favoritos built from the ficha is what the bookmark toggle stores or removes.
        fichaFavorito = new Favoritos();
        fichaFavorito.setTituloId(fichaId);
        fichaFavorito.setGuidTitulo(fichaGuid);
        fichaFavorito.setUrlFoto(ficha.getUrlImagenPortada());

        // A null original title becomes an empty string. The same value is used for the header,
        // the favourite and the player extras.
        serieTitulo = ficha.getTituloOriginal() != null ? ficha.getTituloOriginal() : "";
        fichaFavorito.setTitulo(serieTitulo);

        txtTitulo.setText(serieTitulo);

        if (ficha.getOtroTitulo() != null && !ficha.getOtroTitulo().trim().isEmpty()) {
            txtSubtitulo.setText(ficha.getOtroTitulo());
            txtSubtitulo.setVisibility(View.VISIBLE);
        } else {
            txtSubtitulo.setVisibility(View.GONE);
        }

        // Shows the full release date formatted dd/MM/yyyy in the default locale, or blank when
        // there is no date.
        if (ficha.getFechaEstreno() != null) {
            String formatted = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(ficha.getFechaEstreno());
            txtAnio.setText(formatted);
        } else {
            txtAnio.setText("");
        }

        // One decimal place with the default locale, so the decimal separator may be a comma.
        txtRating.setText(String.format("%.1f", ficha.getCalificacion()));

        // Duration in minutes. 135 shows "2h 15m", 45 shows "45m", and 0 or a negative value shows
        // blank.
        long mins = ficha.getDuracion();
        if (mins > 0) {
            if (mins >= 60) {
                long horas   = mins / 60;
                long minutos = mins % 60;
                txtDuracion.setText(horas + "h " + minutos + "m");
            } else {
                txtDuracion.setText(mins + "m");
            }
        } else { txtDuracion.setText(""); }
        txtPais.setText(ficha.getPais() != null ? ficha.getPais() : "");

        // Badge de posición en Top
        if (topBadgeContainer != null && txtTopNumero != null) {
            // The badge is visible only when the top text is non-blank.
            String top = ficha.getTop();
            if (top != null && !top.trim().isEmpty()) {
                txtTopNumero.setText(top);
                topBadgeContainer.setVisibility(android.view.View.VISIBLE);
            } else {
                topBadgeContainer.setVisibility(android.view.View.GONE);
            }
        }

        // A null synopsis becomes "", so the line-count check below always has text to measure.
        fullSinopsis = ficha.getSinopsis() != null ? ficha.getSinopsis() : "";
        txtSinopsis.setText(fullSinopsis);
        // Posted so it runs after layout, when getLayout() can report the real line count.
        txtSinopsis.post(() -> {
            Layout layout = txtSinopsis.getLayout();
            if (layout == null || btnExpandSinopsis == null) return;
            // More than 4 lines collapses the text to 4 and shows the toggle in its "more" state;
            // otherwise the toggle is hidden.
            if (layout.getLineCount() > 4) {
                txtSinopsis.setMaxLines(4);
                btnExpandSinopsis.setVisibility(View.VISIBLE);
                btnExpandSinopsis.setText("\u25bc Ver m\u00e1s");
                synopsisExpanded = false;
            } else {
                btnExpandSinopsis.setVisibility(View.GONE);
            }
        });
        if (btnExpandSinopsis != null) {
            // Each click switches between unlimited lines and 4 lines and keeps the label in step
            // with the state.
            btnExpandSinopsis.setOnClickListener(v -> {
                synopsisExpanded = !synopsisExpanded;
                txtSinopsis.setMaxLines(synopsisExpanded
                        ? Integer.MAX_VALUE
                        : 4);
                btnExpandSinopsis.setText(synopsisExpanded
                        ? "\u25b2 Ver menos"
                        : "\u25bc Ver m\u00e1s");
            });
        }

        // Cleared first so that binding again does not duplicate the chips.
        genresContainer.removeAllViews();
        if (ficha.getGeneros() != null && !ficha.getGeneros().isEmpty()) {
            // Splits on commas plus any following whitespace. Example: "Drama, Acción,,Terror"
            // gives "Drama", "Acción", "" and "Terror"; the empty piece is skipped after trim.
            String[] generos = ficha.getGeneros().split(",\\s*");
            for (String g : generos) {
                g = g.trim();
                if (!g.isEmpty()) {
                    TextView chip = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMarginEnd(dpToPx(8));
                    chip.setLayoutParams(lp);
                    chip.setText(g);
                    chip.setTextColor(Color.parseColor("#B0BEC5"));
                    chip.setTextSize(12f);
                    chip.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
                    chip.setBackground(getDrawable(R.drawable.shape_genre_chip));
                    genresContainer.addView(chip);
                }
            }
        }

        // Series show the seasons layout and hide play; movies show play instead. The servers
        // button is hidden in both cases.
        boolean esSerie = Boolean.TRUE.equals(ficha.getEsSerie());
        if (esSerie) {
            layoutSeries.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.GONE);
            btnServidores.setVisibility(View.GONE);
        } else {
            layoutSeries.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
            btnServidores.setVisibility(View.GONE);
        }

        // Panel de series y su divisor — solo visibles para series
        View panelSeries          = findViewById(R.id.panelSeries);
        // The side panel and its divider are looked up here rather than in bindViews, and each may
        // be absent from the layout.
        View dividerPanelDerecho  = findViewById(R.id.dividerPanelDerecho);
        if (panelSeries != null) panelSeries.setVisibility(esSerie ? View.VISIBLE : View.GONE);
        if (dividerPanelDerecho != null) dividerPanelDerecho.setVisibility(esSerie ? View.VISIBLE : View.GONE);

        // Final copy of the title captured by the play lambda.
        final String titulo = serieTitulo;
        btnPlay.setOnClickListener(v -> {
            // Play does nothing until the guid is known.
            if (fichaGuid == null) return;
            mostrarOpcionesPelicula(fichaGuid, titulo, ficha.getUrlImagenPortada());
        });

        // Sets the initial bookmark icon from the database. The query completes off the UI thread,
        // so the icon is set through runOnUiThread.
        CynodorApp.get().getAppDatabase().getExisteFavoritoPorTituloId(fichaId).thenAccept(favorito ->
                runOnUiThread(() -> btnMiLista.setImageResource(
                        favorito != null ? R.drawable.ic_bookmark_on : R.drawable.ic_bookmark_off)));

        // Ignored until bindFicha has set both fichaId and fichaFavorito.
        btnMiLista.setOnClickListener(v -> {
            if (fichaId < 0 || fichaFavorito == null) return;
            // After toggling, the favorite is read back and the icon follows the stored state
            // (toggleFavoritoCompleto already sends the gallery change when signed in). Nothing is
            // assumed from the previous icon.
            CynodorApp.get().getAppDatabase().toggleFavoritoCompleto(fichaFavorito, false)
                    .thenAccept(resultado -> runOnUiThread(() ->
                            CynodorApp.get().getAppDatabase().getExisteFavoritoPorTituloId(fichaId)
                                    .thenAccept(favorito -> {
                                        runOnUiThread(() -> btnMiLista.setImageResource(favorito != null
                                                ? R.drawable.ic_bookmark_on : R.drawable.ic_bookmark_off));
                                    })));
        });

        // ── Botón Suscribirse (solo series) — notificaciones de nuevos episodios ──────
        if (btnSuscribir != null) {
            // The subscribe button appears only for a series with a guid; otherwise it is hidden.
            if (esSerie && fichaGuid != null) {
                btnSuscribir.setVisibility(View.VISIBLE);
                // The initial subscribed look comes from the stored subscription row.
                CynodorApp.get().getAppDatabase()
                        .getSuscripcionSeriePorGuid(fichaGuid)
                        .thenAccept(sub -> runOnUiThread(() -> applySuscribirState(sub != null)));
                btnSuscribir.setOnClickListener(b -> {
                    if (fichaGuid == null) return;
                    // A short scale pulse, 1 to 0.92 and back over 180 ms, plays as click feedback
                    // whatever the database result.
                    AnimatorSet pulse = new AnimatorSet();
                    pulse.playTogether(
                            ObjectAnimator.ofFloat(btnSuscribir, "scaleX", 1f, 0.92f, 1f),
                            ObjectAnimator.ofFloat(btnSuscribir, "scaleY", 1f, 0.92f, 1f));
                    pulse.setDuration(180);
                    pulse.start();
                    // Reads the stored subscription again at click time, so the toggle follows the
                    // database rather than the button's current look.
                    CynodorApp.get().getAppDatabase()
                            .getSuscripcionSeriePorGuid(fichaGuid)
                            .thenAccept(sub2 -> {
                                boolean yaSuscrito = sub2 != null;
                                // Already subscribed: delete the row, then on the UI thread reset
                                // the button, leave the topic and show a toast.
                                if (yaSuscrito) {
                                    CynodorApp.get().getAppDatabase()
                                            .deleteSuscripcionSerie(fichaGuid)
                                            .thenRun(() -> runOnUiThread(() -> {
                                                applySuscribirState(false);
                                                NotificationHubManager.get().desuscribirTopic(fichaGuid);
                                                Toast.makeText(this, "Suscripci\u00f3n cancelada",
                                                        Toast.LENGTH_SHORT).show();
                                            }));
                                } else {
                                    // Creating the subscription is wrapped in a Runnable so it can
                                    // run at once or later, from the permission callback.
                                    Runnable doSubscribe = () -> {
                                        SuscripcionesSeries nueva = new SuscripcionesSeries();
                                        nueva.setGuidSerie(fichaGuid);
                                        nueva.setFechaHoraVisita(new Date());
                                        CynodorApp.get().getAppDatabase()
                                                .addSuscripcionSerie(nueva)
                                                .thenRun(() -> runOnUiThread(() -> {
                                                    applySuscribirState(true);
                                                    NotificationHubManager.get().suscribirTopic(fichaGuid);
                                                    Toast.makeText(this, "\u2713 Suscrito a nuevos episodios",
                                                            Toast.LENGTH_SHORT).show();
                                                }));
                                    };
                                    // On Android 13 (TIRAMISU) and later, posting notifications
                                    // needs a runtime permission. When it is not yet granted, the
                                    // action is parked in pendingSuscripcion, the request is
                                    // launched and nothing is stored for now.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            pendingSuscripcion = doSubscribe;
                                            notifPermissionLauncher.launch(
                                                    Manifest.permission.POST_NOTIFICATIONS);
                                            return;
                                        }
                                    }
                                    // Reached on older versions or when the permission is already
                                    // granted.
                                    doSubscribe.run();
                                }
                            });
                });
            } else {
                // Movies, and series without a guid, never show the subscribe button.
                btnSuscribir.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    //region Pestañas de temporadas (tab inicial)
    private void bindTemporadas(TemporadasDto[] temporadas) {
        // Null or empty input keeps the previous tabs and selection.
        if (temporadas == null || temporadas.length == 0) return;

        lastTemporadas   = temporadas;
        // Reset before the tabs are rebuilt, so the index refers to the new array.
        currentTabIndex  = 0;           // SIEMPRE reset
        tabsContainer.removeAllViews();

        // Crear pestañas
        for (int i = 0; i < temporadas.length; i++) {
            TemporadasDto t = temporadas[i];
            TextView tab    = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(dpToPx(8));
            tab.setLayoutParams(lp);
            // The label is "T" plus the season number, for example "T2" for season 2.
            tab.setText("T" + t.getNroItem());
            tab.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(8));
            // Focusable for key or remote navigation but not in touch mode; the focus ring is
            // drawn as a foreground.
            tab.setFocusable(true);
            tab.setFocusableInTouchMode(false);
            tab.setForeground(getDrawable(R.drawable.tv_focus_ring));

            // Completion is judged against the watched set as it stands now. refreshTemporadasTabs
            // repaints the tabs once the watched list arrives.
            boolean vista = isTemporadaCompletada(t);

            // Estilo inicial: por defecto la primera está seleccionada
            if (i == 0) {
                tab.setBackground(getDrawable(R.drawable.shape_tab_season_selected));
                tab.setTextColor(Color.BLACK);
            } else if (vista) {
                tab.setBackground(getDrawable(R.drawable.shape_tab_season_viewed));
                tab.setTextColor(Color.parseColor("#00FF88"));
            } else {
                tab.setBackground(getDrawable(R.drawable.shape_tab_season));
                tab.setTextColor(Color.WHITE);
            }

            // Copy of the loop index captured by the click lambda.
            final int index = i;
            tab.setOnClickListener(v -> selectSeason(index));
            tabsContainer.addView(tab);
        }

        // Leer última temporada guardada
        int seasonToSelect = 0;
        if (fichaGuid != null) {
            // The saved value is a season number stored per series under "last_season_<guid>";
            // mostrarOpcionesEpisodio writes it.
            SharedPreferences prefs = getSharedPreferences("ficha_prefs", MODE_PRIVATE);
            int lastSeason = prefs.getInt("last_season_" + fichaGuid, -1);

            // The stored season number is mapped back to an array position. Example: stored 3 with
            // seasons [1, 2, 3] selects index 2. If no season matches, index 0 is selected, but
            // the scroll is still flagged.
            if (lastSeason != -1) {
                for (int i = 0; i < lastTemporadas.length; i++) {
                    if (lastTemporadas[i].getNroItem() == lastSeason) {
                        seasonToSelect = i;
                        break;
                    }
                }
                // SOLO marcar que hay que scrollear
                scrollToPendiente = true;
            }
        }

        // SOLO cargar episodios normalmente (SIN scroll)
        selectSeason(seasonToSelect);
    }
    //endregion

    //region Vistas y opciones de episodio / película
    private void bindViews() {
        // An id that is not in the layout resolves to null. Several of these fields are
        // null-checked before use later on.
        imgHeroBlur  = findViewById(R.id.imgHeroBlur);
        imgPoster    = findViewById(R.id.imgPoster);
        txtTitulo    = findViewById(R.id.txtTitulo);
        txtSubtitulo = findViewById(R.id.txtSubtitulo);
        txtAnio      = findViewById(R.id.txtAnio);
        txtRating    = findViewById(R.id.txtRating);
        txtDuracion  = findViewById(R.id.txtDuracion);
        txtPais      = findViewById(R.id.txtPais);
        btnPlay      = findViewById(R.id.btnPlay);
        btnMiLista   = findViewById(R.id.btnMiLista);
        btnSuscribir = findViewById(R.id.btnSuscribir);
        btnServidores = findViewById(R.id.btnServidores);
        genresContainer      = findViewById(R.id.genresContainer);
        txtSinopsis          = findViewById(R.id.txtSinopsis);
        btnExpandSinopsis    = findViewById(R.id.btnExpandSinopsis);
        layoutSeries         = findViewById(R.id.layoutSeries);
        tabsContainer        = findViewById(R.id.tabsContainer);
        rvEpisodios          = findViewById(R.id.rvEpisodios);
        btnBack              = findViewById(R.id.btnBack);
        topBadgeContainer    = findViewById(R.id.topBadgeContainer);
        txtTopNumero         = findViewById(R.id.txtTopNumero);
        loadingOverlay       = findViewById(R.id.loadingOverlay);
        loadingEpisodios     = findViewById(R.id.loadingEpisodios);
    }

    /**
     * Rounds to the nearest pixel; for example 8 dp at density 2.75 gives 22 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Remembers the current season before opening the sheet, so bindTemporadas reselects it the
     * next time this series opens.
     */
    private void mostrarOpcionesEpisodio(EpisodioCmd episodio, int temporada, DescargaLocal descarga) {
        if (episodio.getGuidEpisodio() == null) return;
        // Skips saving when the seasons are not loaded or the index is out of range.
        if (fichaGuid != null && lastTemporadas != null
                && currentTabIndex < lastTemporadas.length) {
            getSharedPreferences("ficha_prefs", MODE_PRIVATE)
                    .edit()
                    .putInt("last_season_" + fichaGuid, lastTemporadas[currentTabIndex].getNroItem())
                    .apply();
        }
        String guid   = episodio.getGuidEpisodio().toString();
        // A null name or poster becomes "" before it is passed to the sheet.
        String nombre = episodio.getNombreEpisodio()  != null ? episodio.getNombreEpisodio()  : "";
        String imagen = episodio.getUrlPoster() != null ? episodio.getUrlPoster() : "";

        EpisodioOpcionesBottomSheet sheet =
                EpisodioOpcionesBottomSheet.newInstance(
                        guid, episodio.getNroItem(), temporada, nombre, imagen, descarga, true);
        sheet.setListener(new EpisodioOpcionesBottomSheet.Listener() {
            @Override
            public void onPlay(String guidEpisodio, String titulo, int nroTemp) {
                // Every action except cancelling a download first records the episode as watched.
                registrarEpisodioVisto(guidEpisodio);
                lanzarPlayerStream(guidEpisodio, titulo, nroTemp);
            }
            @Override
            public void onServidores(String guidEpisodio, int nroTemp, int nroEp, String titulo) {
                registrarEpisodioVisto(guidEpisodio);
                if (fichaGuid == null) return;
                // The servers sheet is keyed by the series guid plus the season and episode
                // numbers, not by the episode guid.
                showServidoresSheet(ServidoresBottomSheet.newInstance(fichaGuid, nroTemp, nroEp, titulo));
            }
            @Override
            public void onCast(String guidEpisodio) {
                registrarEpisodioVisto(guidEpisodio);
            }
            @Override
            public void onPlayLocal(String path, String titulo) {
                registrarEpisodioVisto(guid);
                Intent i = new Intent(FichaActivity.this, VideoPlayerActivity.class);
                i.putExtra("player_url", "file://" + path);
                i.putExtra("player_titulo", titulo);
                startActivity(i);
            }
            @Override
            public void onCancelarDescarga(int descargaId) {
                cancelarDescarga(descargaId);
            }
        });
        safeShow(sheet, "opciones_ep");
    }

    private void mostrarOpcionesPelicula(String guid, String titulo, String foto) {
        // The download is looked up by the movie guid in the polled map; it can be null.
        DescargaLocal descarga = mapaDescargas.get(guid);

        // The sheet gets 0 for both the episode number and the season number.
        EpisodioOpcionesBottomSheet sheet =
                EpisodioOpcionesBottomSheet.newInstance(
                        guid,
                        0,
                        0,
                        titulo,
                        foto,
                        descarga,
                        true
                );

        sheet.setListener(new EpisodioOpcionesBottomSheet.Listener() {

            @Override
            public void onPlay(String guidPelicula, String titulo, int nroTemp) {
                // Streams by guid with player_es_episodio false, so the player receives no
                // playlist.
                Intent i = new Intent(FichaActivity.this, VideoPlayerActivity.class);
                i.putExtra("player_guid", guidPelicula);
                i.putExtra("player_titulo", titulo);
                i.putExtra("player_es_episodio", false);
                startActivity(i);
            }

            @Override
            public void onServidores(String guidPelicula, int nroTemp, int nroEp, String titulo) {
                // Opens the servers sheet with the movie guid and 0 for both the season and the
                // episode.
                showServidoresSheet(
                        ServidoresBottomSheet.newInstance(guidPelicula, 0, 0, titulo)
                );
            }

            @Override
            public void onPlayLocal(String path, String titulo) {
                Intent i = new Intent(FichaActivity.this, VideoPlayerActivity.class);
                i.putExtra("player_url", "file://" + path);
                i.putExtra("player_titulo", titulo);
                // When the stored download has a source URL, it is passed as player_cast_url next
                // to the local file.
                if (descarga != null && descarga.getUrl() != null) {
                    i.putExtra("player_cast_url", descarga.getUrl());
                }
                startActivity(i);
            }

            @Override
            public void onCancelarDescarga(int descargaId) {
                cancelarDescarga(descargaId);
            }

            @Override
            public void onCast(String guidPelicula) {
                // no se usa en películas
            }
        });

        safeShow(sheet, "opciones_pelicula");
    }

    /**
     * Showing a fragment after the state is saved throws IllegalStateException. Here the sheet is
     * simply not shown, and the same happens while the activity is finishing or destroyed.
     */
    private void safeShow(DialogFragment sheet, String tag) {
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) return;
        sheet.show(getSupportFragmentManager(), tag);
    }

    private void showServidoresSheet(ServidoresBottomSheet sheet) {
        safeShow(sheet, "servidores");
    }

    /**
     * Scrolls so the tab's left edge lines up with the start of the strip.
     */
    private static void scrollTabIntoView(HorizontalScrollView hsv, View tab) {
        hsv.smoothScrollTo(tab.getLeft(), 0);
    }
    private void selectSeason(int index) {
        // An out-of-range index is ignored, which turns swipes past the first or last season into
        // no-ops.
        if (lastTemporadas == null || index < 0 || index >= lastTemporadas.length) return;
        currentTabIndex = index;
        TemporadasDto temporada = lastTemporadas[index];
        // Actualizar estilos de tab
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // All tabs are repainted as viewed or normal, then the selected one is overridden.
            // This relies on bindTemporadas having made tab i for lastTemporadas[i].
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                if (isTemporadaCompletada(lastTemporadas[i])) {
                    v.setBackground(getDrawable(R.drawable.shape_tab_season_viewed));
                    ((TextView) v).setTextColor(Color.parseColor("#00FF88"));
                } else {
                    v.setBackground(getDrawable(R.drawable.shape_tab_season));
                    ((TextView) v).setTextColor(Color.WHITE);
                }
            }
        }
        // The tab at the new index is restyled as selected.
        View selected = tabsContainer.getChildAt(index);
        if (selected instanceof TextView) {
            selected.setBackground(getDrawable(R.drawable.shape_tab_season_selected));
            ((TextView) selected).setTextColor(Color.BLACK); // al seleccionar, forzar negro
        }
        // Scroll horizontal hasta la tab seleccionada
        if (tabsContainer.getParent() instanceof HorizontalScrollView) {
            HorizontalScrollView hsv = (HorizontalScrollView) tabsContainer.getParent();
            // Posted so that getLeft() reads a laid-out position.
            if (selected != null) hsv.post(() -> scrollTabIntoView(hsv, selected));
        }
        // The sorted copy is stored before it goes to the adapter, so the player playlist matches
        // the list order.
        currentEpisodios = sortedEpisodios(temporada.getEpisodioCmds());
        episodioAdapter.setEpisodios(currentEpisodios, temporada.getNroItem());
        // The watched set is passed again so the new rows show their watched state.
        episodioAdapter.setVistosSet(episodiosVistosGuids);
    }

    /**
     * A season counts as completed only when every episode that has a guid is in the watched set.
     * A null or empty season never does. Episodes without a guid are skipped, so a season whose
     * episodes all lack guids counts as completed.
     */
    private boolean isTemporadaCompletada(TemporadasDto t) {
        if (t == null || t.getEpisodioCmds() == null || t.getEpisodioCmds().length == 0)
            return false;
        for (EpisodioCmd ep : t.getEpisodioCmds()) {
            if (ep.getGuidEpisodio() == null) continue;
            if (!episodiosVistosGuids.contains(ep.getGuidEpisodio().toString()))
                return false;
        }
        return true;
    }
    //endregion

    //region Reproducción video enviarlo al player
    private void lanzarPlayerStream(String episodioGuid, String episodioNombre, int temporadaNum) {
        // Guids y títulos de los episodios que muestra el adapter, en el mismo orden
        EpisodioCmd[] snap = currentEpisodios;
        // Parallel arrays of guids and titles; a null guid or title becomes "".
        String[] guidsArr  = new String[snap.length];
        String[] titulosArr = new String[snap.length];
        int currentIndex = 0;

        for (int i = 0; i < snap.length; i++) {
            EpisodioCmd ep = snap[i];
            guidsArr[i]   = ep.getGuidEpisodio() != null
                    ? ep.getGuidEpisodio().toString() : "";
            titulosArr[i] = ep.getNombreEpisodio() != null
                    ? ep.getNombreEpisodio() : "";
            // Index of the tapped episode in the playlist, for example 2 for the third row. It
            // stays 0 when the guid is not found.
            if (guidsArr[i].equals(episodioGuid)) currentIndex = i;
        }

        // The extras describe the whole season, so the player can move between its episodes.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("player_guid",                episodioGuid);
        intent.putExtra("player_titulo",              episodioNombre);
        intent.putExtra("player_es_episodio",         true);
        intent.putExtra("player_guids_temporada",     guidsArr);
        intent.putExtra("player_titulos_temporada",   titulosArr);
        intent.putExtra("player_index_actual",        currentIndex);
        intent.putExtra("player_guid_serie",          fichaGuid);
        intent.putExtra("player_nombre_serie",        serieTitulo);
        intent.putExtra("player_temporada_numero",    temporadaNum);
        startActivity(intent);
    }
    //endregion

    //region Lista de episodios vistos / eventos
    private void loadEpisodiosVistos() {
        // The query completes asynchronously; updateEpisodiosVistos runs on the completing thread
        // and then posts the UI work.
        CynodorApp.get().getAppDatabase()
                .getEpisodiosVistosPorSerie(fichaGuid)
                .thenAccept(this::updateEpisodiosVistos);
    }

    private void updateEpisodiosVistos(List<EpisodiosVistos> list) {
        // The set is rebuilt from scratch, so rows removed from the database drop out too.
        episodiosVistosGuids.clear();
        if (list != null) {
            for (EpisodiosVistos ev : list) {
                if (ev.getGuidEpisodio() != null)
                    episodiosVistosGuids.add(ev.getGuidEpisodio());
            }
        }
        runOnUiThread(() -> {
            // The activity may be gone by the time the async result arrives.
            if (isDestroyed() || isFinishing()) return;
            episodioAdapter.setVistosSet(episodiosVistosGuids);
            refreshTemporadasTabs();

            // The scroll flag is consumed only once. ultimoVistoIndex gives a row in the current
            // list, and a negative value means nothing to scroll to.
            if (scrollToPendiente) {
                scrollToPendiente = false;
                int idx = episodioAdapter.ultimoVistoIndex();
                if (idx >= 0) rvEpisodios.scrollToPosition(idx);
            }
        });
    }

    private void refreshTemporadasTabs() {
        // Reads the seasons from the view model, not from lastTemporadas, and returns early until
        // they arrive.
        if (tabsContainer == null || viewModel.getTemporadas().getValue() == null) return;
        TemporadasDto[] temporadas = viewModel.getTemporadas().getValue();

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            // Tabs beyond the end of the array are skipped.
            if (!(v instanceof TextView) || i >= temporadas.length) continue;
            // The selected tab keeps the selected style even when its season is completed.
            if (i == currentTabIndex) {
                v.setBackground(getDrawable(R.drawable.shape_tab_season_selected));
                ((TextView) v).setTextColor(Color.BLACK);
            } else if (isTemporadaCompletada(temporadas[i])) {
                v.setBackground(getDrawable(R.drawable.shape_tab_season_viewed));
                ((TextView) v).setTextColor(Color.parseColor("#00FF88"));
            } else {
                v.setBackground(getDrawable(R.drawable.shape_tab_season));
                ((TextView) v).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Guard for async callbacks that arrive after the activity has finished.
     */
    private void refreshVistosState() {
        if (isDestroyed() || isFinishing()) return;
        episodioAdapter.setVistosSet(episodiosVistosGuids);
        refreshTemporadasTabs();
    }

    /**
     * Called only after the database insert has completed; the UI refresh is posted to the main
     * thread.
     */
    private void addEpisodioVistoGuid(String guid) {
        episodiosVistosGuids.add(guid);
        runOnUiThread(this::refreshVistosState);
    }

    private void registrarEpisodioVisto(String guidEpisodio) {
        // Needs the series guid and a non-empty episode guid; otherwise nothing is recorded.
        if (fichaGuid == null || guidEpisodio == null || guidEpisodio.isEmpty()) return;
        EpisodiosVistos episodioVisto = new EpisodiosVistos();
        episodioVisto.setGuidSerie(fichaGuid);
        episodioVisto.setGuidEpisodio(guidEpisodio);
        episodioVisto.setFechaHoraVisita(new Date());
        // The in-memory set changes only after the insert completes, so the UI reflects stored
        // rows.
        CynodorApp.get().getAppDatabase().addEpisodioVisto(episodioVisto)
                .thenRun(() -> addEpisodioVistoGuid(guidEpisodio));
    }
    //endregion

    //region Descargas
    private void cancelarDescarga(int descargaId) {
        // Looks up the download, cancels its WorkManager job, marks it "cancelado", and then
        // reloads the downloads map.
        CynodorApp.get().getAppDatabase().getDescargaById(descargaId)
                .thenAccept(descarga -> {
                    if (descarga != null && descarga.getWorkerId() != null) {
                        try {
                            // WorkManager ids are UUIDs. A malformed string throws and is ignored,
                            // and the state update below still runs.
                            UUID uuid = UUID.fromString(descarga.getWorkerId());
                            WorkManager.getInstance(this).cancelWorkById(uuid);
                        } catch (Exception e) {
                            // workerId no válido: se ignora
                        }
                    }
                    // Runs whether or not a job was cancelled. The reload drops this entry,
                    // because "cancelado" is not kept in the map.
                    CynodorApp.get().getAppDatabase()
                            .updateDescargaEstado(descargaId, "cancelado")
                            .thenRun(this::cargarMapaDescargados);
                });
    }
    //endregion

    //region Banner MREC y lista de episodios
    private void setupMrecAd() {
        // The ad container may be missing from the layout. This is called from the end of the
        // skeleton fade.
        FrameLayout container = findViewById(R.id.bannerAdContainer);
        if (container != null) {
            CynodorApp.get().loadMrec(this, container);
        }
    }

    private void setupRecyclerView() {
        // The adapter starts empty and gets its episodes from selectSeason. Each row tap opens the
        // options sheet with that row's season and download.
        episodioAdapter = new EpisodioAdapter(new EpisodioCmd[0],
                (episodio, temporada, descarga) -> mostrarOpcionesEpisodio(episodio, temporada, descarga));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Prefetch and view-cache sizes are scrolling tweaks. setHasFixedSize tells RecyclerView
        // that adapter changes do not change its own size.
        llm.setInitialPrefetchItemCount(6);
        rvEpisodios.setLayoutManager(llm);
        rvEpisodios.setAdapter(episodioAdapter);
        rvEpisodios.setHasFixedSize(true);
        rvEpisodios.setItemViewCacheSize(12);
        // Needs rvEpisodios to be bound, so it is attached here after the adapter is set.
        attachSeasonSwipeGesture();
    }
    //endregion

    //region Skeleton loaders (carga ficha y episodios)
    private void startEpisodiosAnimation() {
        // Pulses the alpha of each LinearLayout row in the episodes placeholder until
        // stopEpisodiosAnimation cancels it.
        if (loadingEpisodios == null) return;
        episodiosAnimator = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        for (int i = 0; i < loadingEpisodios.getChildCount(); i++) {
            View child = loadingEpisodios.getChildAt(i);
            if (!(child instanceof LinearLayout)) continue;
            // Alpha goes from 0.25 to 0.7 over 900 ms and reverses forever. The start delay grows
            // by 120 ms per child index, so the child at i = 2 starts at 240 ms. Skipped children
            // still advance i.
            ObjectAnimator anim = ObjectAnimator.ofFloat(child, "alpha", 0.25f, 0.7f);
            anim.setDuration(900);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setStartDelay(i * 120L);
            // Every animator is chained with the first one, so they all start together as one set.
            builder = (builder == null) ? episodiosAnimator.play(anim)
                    : builder.with(anim);
        }
        episodiosAnimator.start();
    }

    private void stopEpisodiosAnimation() {
        // Cancelling ends the infinite animators. Nulling the field makes later calls harmless.
        if (episodiosAnimator != null) { episodiosAnimator.cancel(); episodiosAnimator = null; }
    }

    private void hideSkeleton() {
        if (loadingOverlay == null) return;
        // Cancels the pulse, then fades the overlay to 0 over 300 ms. It becomes GONE, and the ad
        // is loaded, only when the fade ends.
        if (skeletonAnimator != null) { skeletonAnimator.cancel(); skeletonAnimator = null; }
        loadingOverlay.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> {
                    loadingOverlay.setVisibility(View.GONE);
                    // Runs at the end of every fade, including the one started by onErrorShown.
                    setupMrecAd();
                })
                .start();
    }

    private void showSkeleton() {
        if (loadingOverlay == null) return;
        // Alpha is reset to 1 because a previous hideSkeleton left it at 0.
        loadingOverlay.setVisibility(View.VISIBLE);
        loadingOverlay.setAlpha(1f);

        // Placeholder views to pulse; any id not found in the overlay is skipped.
        int[] skeletonIds = {
                R.id.skHero, R.id.skPoster,
                R.id.skTitulo1, R.id.skTitulo2, R.id.skAnio, R.id.skRating,
                R.id.skDuracion, R.id.skPais,
                R.id.skBtnPlay, R.id.skBtnLista,
                R.id.skChip1, R.id.skChip2, R.id.skChip3,
                R.id.skSinopsisLabel, R.id.skSin1, R.id.skSin2, R.id.skSin3, R.id.skSin4
        };

        skeletonAnimator = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        for (int i = 0; i < skeletonIds.length; i++) {
            View v = loadingOverlay.findViewById(skeletonIds[i]);
            if (v == null) continue;
            ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0.25f, 0.7f);
            anim.setDuration(900);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            // 60 ms stagger per position in the id array; for example skSin4 at i = 17 starts at
            // 1020 ms.
            anim.setStartDelay(i * 60L);
            builder = (builder == null) ? skeletonAnimator.play(anim) : builder.with(anim);
        }
        skeletonAnimator.start();
    }
    //endregion

    //region Inicialización y observers
    private EpisodioCmd[] sortedEpisodios(EpisodioCmd[] raw) {
        // A null episode list becomes an empty array, so the adapter and the playlist always
        // receive an array.
        if (raw == null) return new EpisodioCmd[0];
        // Ordenar una copia — no modificar el array original del DTO
        EpisodioCmd[] copy = raw.clone();
        // Sorted by episode number, ascending. The shallow clone keeps the DTO's own array in its
        // original order.
        Arrays.sort(copy, Comparator.comparingInt(EpisodioCmd::getNroItem));
        return copy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ficha);
        // Registered in onCreate, before the activity is started, as the Activity Result API
        // requires. On grant the parked subscription runs; on denial the stored subscription is
        // deleted and the button is reset.
        notifPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (granted && pendingSuscripcion != null) {
                        pendingSuscripcion.run();
                    } else if (!granted && fichaGuid != null) {
                        // Sin permiso → borrar la suscripción y restaurar el botón
                        CynodorApp.get().getAppDatabase().deleteSuscripcionSerie(fichaGuid)
                                .thenRun(() -> runOnUiThread(this::onNotificationsDisabled));
                    }
                    // Cleared after every result, whether granted or not.
                    pendingSuscripcion = null;
                });
        // Order matters: views must be bound before the insets and RecyclerView setup use them,
        // and episodioAdapter must exist before observers can reach selectSeason.
        bindViews();
        applyStatusBarInsets();
        setupRecyclerView();

        String guid = getIntent().getStringExtra(EXTRA_GUID);
        // Finishes before the view model is created, so no load starts without a guid.
        if (guid == null || guid.isEmpty()) {
            Toast.makeText(this, "Error: guid no recibido", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The ViewModel is scoped to this activity and outlives configuration changes; observers
        // get its current values again after recreation.
        viewModel = new ViewModelProvider(this).get(FichaViewModel.class);

        viewModel.isLoading().observe(this,    show   -> onLoadingChanged(show));
        viewModel.isLoadingTemporadas().observe(this, show -> setEpisodiosLoading(show));
        viewModel.getFicha().observe(this,     ficha  -> bindFicha(ficha));
        viewModel.getTemporadas().observe(this, lista -> bindTemporadas(lista));
        viewModel.getError().observe(this,     err    -> onErrorShown(err));

        // Starts the load; its results arrive through the observers registered above.
        viewModel.cargar(guid);

        btnBack.setOnClickListener(v -> onBackClicked(v));
    }

    // ── Observer helpers ──────────────────────────────────────────────────

    private void onLoadingChanged(Boolean show) {
        // A null flag counts as false, which hides the skeleton.
        if (Boolean.TRUE.equals(show)) {
            showSkeleton();
        } else {
            hideSkeleton();
        }
    }

    private void setEpisodiosLoading(Boolean show) {
        if (loadingEpisodios == null) return;
        // The loader replaces the list while seasons load. When loading ends, the loader fades out
        // over 250 ms and the list comes back.
        if (Boolean.TRUE.equals(show)) {
            loadingEpisodios.setVisibility(View.VISIBLE);
            rvEpisodios.setVisibility(View.GONE);
            startEpisodiosAnimation();
        } else {
            stopEpisodiosAnimation();
            loadingEpisodios.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .withEndAction(this::hideEpisodiosLoader)
                    .start();
        }
    }

    /**
     * Alpha is restored to 1 so the next showing starts fully opaque.
     */
    private void hideEpisodiosLoader() {
        loadingEpisodios.setVisibility(View.GONE);
        loadingEpisodios.setAlpha(1f);
        rvEpisodios.setVisibility(View.VISIBLE);
    }

    /**
     * Called on the UI thread after the stored subscription has been deleted.
     */
    private void onNotificationsDisabled() {
        applySuscribirState(false);
        Toast.makeText(this, "Activa las notificaciones para suscribirte a nuevos episodios",
                Toast.LENGTH_LONG).show();
    }

    private void onErrorShown(String error) {
        // A null error means there is nothing to show.
        if (error == null) return;
        hideSkeleton();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    private void onBackClicked(View v) { finish(); }
    //endregion

    //region Ciclo de vida y polling de descargas

    @Override
    public void onDestroy() {
        // Cancels the infinite animators so they stop driving views after destruction.
        super.onDestroy();
        if (skeletonAnimator != null) skeletonAnimator.cancel();
        if (episodiosAnimator != null) episodiosAnimator.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is not in the foreground.
        isPolling = false;
        pollHandler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Watched episodes are reloaded on every resume, so changes made while away are shown.
        if (fichaGuid != null) loadEpisodiosVistos();
        // Iniciar polling de progreso (actualizará mapaDescargas y el adapter)
        isPolling = true;
        // The first run happens at once; it keeps reposting only while downloads are in progress.
        pollHandler.post(pollRunnable);
        // Reintentar la ficha si aún no está cargada ni cargando
        String guidReintento = fichaGuid != null ? fichaGuid : getIntent().getStringExtra(EXTRA_GUID);
        // Retries only when no ficha is loaded and no load is running. The guid falls back to the
        // intent extra, because fichaGuid is set only by bindFicha.
        if (guidReintento != null && !guidReintento.isEmpty() && viewModel.getFicha().getValue() == null
                && !Boolean.TRUE.equals(viewModel.isLoading().getValue())) {
            viewModel.reintentar(guidReintento);
        }
    }

    private void cargarMapaDescargados() {
        CynodorApp.get().getAppDatabase().getDescargas()
                .thenAccept(descargas -> {
                    // A new map is filled and then swapped in, so mapaDescargas is never half
                    // built.
                    HashMap<String, DescargaLocal> mapa = new HashMap<>();
                    boolean hayDescargando = false;
                    if (descargas != null) {
                        for (DescargaLocal d : descargas) {
                            if (d.getGuidEpisodio() == null) continue;
                            String est = d.getEstado();
                            // Only active or completed downloads are kept; rows without an episode
                            // guid are skipped. With duplicate guids, the later row wins.
                            if ("descargando".equals(est) || "completado".equals(est)) {
                                mapa.put(d.getGuidEpisodio(), d);
                            }
                            if ("descargando".equals(est)) hayDescargando = true;
                        }
                    }
                    mapaDescargas = mapa;
                    final boolean hay = hayDescargando;
                    runOnUiThread(() -> {
                        // The adapter is updated on the UI thread. When nothing is downloading,
                        // polling stops there.
                        episodioAdapter.setDescargasMap(mapa);
                        // Detener polling si ya no hay descargas en curso
                        if (!hay) { isPolling = false; pollHandler.removeCallbacks(pollRunnable); }
                    });
                });
    }

    //endregion

}
