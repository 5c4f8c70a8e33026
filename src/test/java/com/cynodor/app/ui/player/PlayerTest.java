/*
 * Runs VideoPlayerActivity under Robolectric, together with the servers sheet that launches it.
 * The activity is started from intent extras and loads an embed page into its WebView. The tests
 * then play the page's part by handing request URLs to the WebView client through pageRequests. A
 * URL that passes the activity's stream check makes it create ExoPlayer and hide the WebView.
 * After a timeout, failed checks or repeated playback errors, the page's own player is shown
 * instead. Media URLs point at Backend's server, and the static AdConfig fields that tests change
 * are reset after each one.
 */
package com.cynodor.app.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.EpisodiosVistos;
import com.cynodor.app.ui.ficha.ServidoresBottomSheet;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Guids the backend serves: a movie, a series, and that series' three first-season episodes in
     * order.
     */
    static final String MOVIE_101 = "2bf9f2e9-ed39-4036-8cd0-10861971ef4e";
    static final String SERIE_201 = "0d5b5a93-a866-4cc3-a1ca-6060ad2e7581";
    static final String[] T1_GUIDS = {"7cc8c99b-2d02-474b-aa4b-2e40afc1c4d5",
            "ebd6002b-5fdc-4245-932e-115cef5bf072", "c92f7db6-b4c0-416e-85ec-db155e6eac79"};

    @After
    public void resetAds() {
        // AdConfig's fields are static, so without this reset a provider or block list set by one
        // test would carry into the following tests.
        AdConfig.adProviderId = 0L;
        AdConfig.blockedUrls = new String[0];
    }

    @Test
    public void movieGuidEndsWithExoPlayerOnTheServersStream() {
        // Only player_guid is given, so the activity obtains the video URL itself and builds the
        // embed page around it.
        VideoPlayerActivity player = start(new Intent().putExtra("player_guid", MOVIE_101));
        String stream = media("/media/hls/master.m3u8");

        // The embed page frames the URL from POST /v2/movies/video and requests the playlist.
        assertTrue(embedPageOf(player).contains("src=\"" + stream + "\""));
        // Handing the playlist request to the client starts the stream check. ExoPlayer exists
        // only after the check passes, hence the wait.
        pageRequests(player, stream);

        Wait.until(() -> player.exoPlayer != null);
        assertEquals(stream, player.currentStreamUrl);
        assertEquals(Uri.parse(stream), player.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(View.VISIBLE, player.playerView.getVisibility());
        assertEquals(View.GONE, player.webView.getVisibility());
    }

    @Test
    public void serversSheetListsTheServersAndATapPlaysTheChosenOne() {
        // A bare AppCompatActivity hosts the sheet, so the only started activity recorded is the
        // one the sheet launches.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServidoresBottomSheet.newInstance(MOVIE_101, 0, 0, "El Último Guardián")
                .show(host.getSupportFragmentManager(), "servidores");
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        // The sheet's list gets an adapter only after the server list has loaded. The poll
        // therefore re-reads the fragment's view and checks the adapter each time.
        Wait.until(() -> {
            View sheet = host.getSupportFragmentManager().findFragmentByTag("servidores").getView();
            list.set(sheet.findViewById(R.id.rvServidores));
            return list.get().getAdapter() != null;
        });
        RecyclerView rv = list.get();
        assertEquals(2, rv.getAdapter().getItemCount());
        // A forced measure and layout at 480×800 px binds the rows, so getChildAt(1) is the second
        // server, "Directo".
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View second = rv.getChildAt(1);
        assertEquals("Directo", ((TextView) second.findViewById(R.id.txtNombreServidor)).getText().toString());
        assertEquals("MP4", ((TextView) second.findViewById(R.id.txtTag)).getText().toString());

        // The tap starts VideoPlayerActivity with the chosen URL as player_url. Robolectric only
        // records that intent, so the test starts the activity from it.
        second.performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        String url = media("/media/sample.mp4");
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("player_url"));
        VideoPlayerActivity player = start(started);
        pageRequests(player, url);
        Wait.until(() -> player.exoPlayer != null);
        assertEquals(Uri.parse(url), player.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void nextEpisodeLoadsTheFollowingOneAndRecordsItWatched() {
        AdConfig.adProviderId = 1L;   // the interstitial goes through the StartApp stand-in (no fill)
        VideoPlayerActivity player = start(new Intent()
                .putExtra("player_guid", T1_GUIDS[0])
                .putExtra("player_titulo", "La llegada")
                .putExtra("player_es_episodio", true)
                .putExtra("player_guids_temporada", T1_GUIDS)
                .putExtra("player_titulos_temporada", new String[] {"La llegada", "Marea alta", "El faro"})
                .putExtra("player_index_actual", 0)
                .putExtra("player_guid_serie", SERIE_201)
                .putExtra("player_nombre_serie", "Crónicas del Puerto")
                .putExtra("player_temporada_numero", 1));
        // The first episode's playlist is fed so that ExoPlayer is running before the step to the
        // next episode.
        pageRequests(player, media("/media/hls/master.m3u8"));
        Wait.until(() -> player.exoPlayer != null);

        View siguiente = player.findViewById(R.id.btnSiguienteEp);
        assertEquals(View.VISIBLE, siguiente.getVisibility());
        siguiente.performClick();
        // The step to the next episode is posted on the main looper, so 500 ms of looper time are
        // idled to run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        String episode2 = media("/media/sample.mp4");
        // The embed page is replaced with one framing episode 2's URL. Feeding requests before
        // then would reach the old page.
        Wait.until(() -> embedPageOf(player).contains(episode2));
        pageRequests(player, episode2);
        Wait.until(() -> player.exoPlayer != null);
        assertEquals(Uri.parse(episode2), player.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
        // The title joins series name, "T" plus the season number, and the episode title taken
        // from player_titulos_temporada at the new index 1.
        assertEquals("Crónicas del Puerto · T1 · Marea alta",
                ((TextView) player.findViewById(R.id.txtPlayerTitulo)).getText().toString());
        // The player records the episode it moves to; the one it started on is recorded by the
        // options sheet when Play is chosen (FichaActivity), so this player's own record is n+1 only.
        List<EpisodiosVistos> vistos = CynodorApp.get().getAppDatabase()
                .getEpisodiosVistosPorSerie(SERIE_201).join();
        assertEquals(1, vistos.size());
        assertEquals(T1_GUIDS[1], vistos.get(0).getGuidEpisodio());
    }

    /** A playlist whose check answers only after the next episode has started is not played in that episode. */
    @Test
    public void aCheckStillRunningWhenTheNextEpisodeStartsIsDropped() throws Exception {
        VideoPlayerActivity player = start(new Intent()
                .putExtra("player_guid", T1_GUIDS[0])
                .putExtra("player_es_episodio", true)
                .putExtra("player_guids_temporada", T1_GUIDS)
                .putExtra("player_index_actual", 0)
                .putExtra("player_guid_serie", SERIE_201));
        String episode2 = media("/media/sample.mp4");
        // A loopback ServerSocket accepts the first episode's playlist check but does not answer
        // yet, which keeps that check pending.
        try (ServerSocket slowServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            pageRequests(player, "http://localhost:" + slowServer.getLocalPort() + "/master.m3u8");
            // accept returns only once the check has connected, so the check is in flight before
            // the episode changes.
            try (Socket check = slowServer.accept()) {
                player.findViewById(R.id.btnSiguienteEp).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Episode 2 is confirmed loaded before the stale check gets its answer, so the
                // answer arrives after the switch.
                Wait.until(() -> embedPageOf(player).contains(episode2));

                // The old check gets a real playlist with Connection: close, so it would pass. If
                // its result were applied, ExoPlayer would be on the slow URL and the final
                // assertion would fail.
                byte[] playlist = Files.readAllBytes(Paths.get("stubs/backend/media/hls/master.m3u8"));
                check.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + playlist.length
                        + "\r\nConnection: close\r\n\r\n").getBytes());
                check.getOutputStream().write(playlist);
            }
        }
        Thread.sleep(300);   // the old check reads its answer and posts its result
        pageRequests(player, episode2);
        Wait.until(() -> player.exoPlayer != null);
        assertEquals(Uri.parse(episode2), player.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    /** PlayerGestureHandler's double tap toggles play/pause. */
    @Test
    public void doubleTapOnThePlayerTogglesPlayPause() {
        VideoPlayerActivity player = playing(media("/media/sample.mp4"));
        // Pausing first means the double tap must resume playback for getPlayWhenReady to be true.
        // The position staying 0 shows it did not seek.
        player.exoPlayer.pause();

        doubleTap(player.playerView);
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertEquals(0, player.exoPlayer.getCurrentPosition());
    }

    @Test
    @Config(qualifiers = "television")
    public void dpadLeftAndRightSeekTenSeconds() {
        // largo.mp4 is not on the server: the player never learns a length, so no seek is capped at
        // the media's end (the server's files last at most 6 s).
        VideoPlayerActivity player = playing(media("/media/largo.mp4"));

        // Each DPAD_RIGHT release moves the position 10 s: 0 → 10 000 → 20 000 ms. The DPAD_LEFT
        // release then goes back to 10 000 ms. Only ACTION_UP events are sent.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(20_000, player.exoPlayer.getCurrentPosition());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(10_000, player.exoPlayer.getCurrentPosition());
    }

    @Test
    public void gestureHintShowsOnce() {
        VideoPlayerActivity first = playing(media("/media/sample.mp4"));
        // The first player shows the hint once and stores gesture_hint_shown in cynodor_prefs. The
        // second reads that flag and shows none.
        assertEquals(1, hintsShownOnReady(first));
        assertTrue(first.getSharedPreferences("cynodor_prefs", Context.MODE_PRIVATE)
                .getBoolean("gesture_hint_shown", false));

        VideoPlayerActivity second = playing(media("/media/sample.mp4"));
        assertEquals(0, hintsShownOnReady(second));
    }

    @Test
    public void castSendsThePlayingStreamByIntent() {
        VideoPlayerActivity player = start(new Intent().putExtra("player_guid", MOVIE_101));
        String stream = media("/media/hls/master.m3u8");
        pageRequests(player, stream);
        Wait.until(() -> player.exoPlayer != null);

        View cast = player.findViewById(R.id.btnCast);
        assertEquals(View.VISIBLE, cast.getVisibility());
        AdConfig.adProviderId = 2L;   // the cast waits for the interstitial (Appodeal stand-in, no fill)
        // The cast intent is started only after the interstitial step is over, so the test waits
        // for it to appear rather than reading it at once.
        cast.performClick();

        Wait.until(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent sent = shadowOf(player).getNextStartedActivity();
        // The stream goes out as ACTION_VIEW with its URI as data, for whatever app on the device
        // handles it.
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse(stream), sent.getData());
    }

    @Test
    public void downloadedFilePlaysDirectlyWithoutDownloadOrCast() throws Exception {
        // A copy of sample.mp4 under filesDir, opened by a file: URL, plays the way a downloaded
        // title does.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Planeta Azul.mp4");
        Files.copy(Paths.get("stubs/backend/media/sample.mp4"), file.toPath());
        String url = "file://" + file.getAbsolutePath();

        // For this file URL, ExoPlayer is created during setup with no embed page and no wait.
        // currentStreamUrl stays null, and the download and cast buttons are hidden.
        VideoPlayerActivity player = start(new Intent().putExtra("player_url", url).putExtra("player_cast_url", url));

        assertEquals(Uri.parse(url), player.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
        assertNull(shadowOf(player.webView).getLastLoadDataWithBaseURL());
        assertNull(player.currentStreamUrl);
        assertEquals(View.VISIBLE, player.playerView.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btnDescargar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btnCast).getVisibility());
    }

    /** A playlist whose answer is no #EXTM3U is passed over for the next candidate; with none left the page's player stays. */
    @Test
    public void hlsCandidateFailingTheCheckIsSkipped() {
        VideoPlayerActivity player = start(new Intent().putExtra("player_guid", MOVIE_101));
        // nada.m3u8 fails the check, so the next candidate, sample.mp4, becomes the stream.
        pageRequests(player, media("/media/hls/nada.m3u8"));
        pageRequests(player, media("/media/sample.mp4"));
        Wait.until(() -> player.exoPlayer != null);
        assertEquals(media("/media/sample.mp4"), player.currentStreamUrl);

        // A second player gets only the failing candidate. It ends with the WebView shown, no
        // ExoPlayer and the loading layout hidden.
        VideoPlayerActivity only = start(new Intent().putExtra("player_guid", MOVIE_101));
        pageRequests(only, media("/media/hls/nada.m3u8"));
        Wait.until(() -> only.webView.getVisibility() == View.VISIBLE);
        assertNull(only.exoPlayer);
        assertEquals(View.GONE, only.findViewById(R.id.layoutCargandoPlayer).getVisibility());
    }

    @Test
    public void withoutAStreamIn10SecondsThePagesOwnPlayerStays() {
        VideoPlayerActivity player = start(new Intent().putExtra("player_guid", MOVIE_101));
        embedPageOf(player);
        // At 9 900 ms of looper time the WebView is still INVISIBLE. A further 100 ms reaches the
        // 10 s limit and reveals it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_900));
        assertEquals(View.INVISIBLE, player.webView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, player.webView.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layoutCargandoPlayer).getVisibility());
        assertNull(player.exoPlayer);
    }

    @Test
    public void blockedUrlsGetAnEmptyAnswer() {
        AdConfig.blockedUrls = new String[] {"", "ads.example"};
        VideoPlayerActivity player = start(new Intent().putExtra("player_guid", MOVIE_101));
        embedPageOf(player);

        // A request to ads.example gets a response whose data stream is null, which is an empty
        // answer. For the unlisted cdn.example host the client returns null, so the WebView loads
        // it normally.
        WebResourceResponse blocked = pageRequests(player, "https://ads.example/banner.js");
        assertNotNull(blocked);
        assertNull(blocked.getData());
        assertNull(pageRequests(player, "https://cdn.example/player.js"));
    }

    /** The player retries a failing stream twice; the third failure hands over to the page's player. */
    @Test
    public void aStreamThatKeepsFailingFallsBackToThePagesPlayer() {
        // largo.mp4 does not exist on the server, so every load attempt fails.
        VideoPlayerActivity player = playing(media("/media/largo.mp4"));

        // Time passes: ExoPlayer's own load retries and the player's retries (2 s, 4 s) are delayed.
        Wait.until(() -> {
            // Each poll advances the main looper by 250 ms so that the delayed retries run.
            // Polling stops once the fallback has shown the WebView.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return player.webView.getVisibility() == View.VISIBLE;
        });
        assertEquals(VideoPlayerActivity.MAX_ERRORS, player.errorCount);
        assertEquals(View.GONE, player.playerView.getVisibility());
        assertEquals("No se pudo reproducir. Usando reproductor web.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verticalSwipeSetsBrightnessOnTheLeftAndVolumeOnTheRight() {
        VideoPlayerActivity player = playing(media("/media/sample.mp4"));
        AudioManager audio = player.getSystemService(AudioManager.class);
        // Volume starts at 5, so any increase from the swipe can be detected.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int width = player.getResources().getDisplayMetrics().widthPixels;

        // A 60 px upward swipe at x = 10, the left edge, raises window brightness above 0.5. The
        // same swipe at width − 10 raises music volume.
        swipeUp(player.playerView, 10, 60, 1);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
        swipeUp(player.playerView, width - 10, 60, 1);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutGestureOverlay).getVisibility());
    }

    /** A finger reports a swipe as many moves of a few pixels each; together they move the volume as one long move does. */
    @Test
    public void aSlowVolumeSwipeMovesAsFarAsAQuickOne() {
        VideoPlayerActivity player = playing(media("/media/sample.mp4"));
        AudioManager audio = player.getSystemService(AudioManager.class);
        int right = player.getResources().getDisplayMetrics().widthPixels - 10;

        // Volume is reset to 0 before each swipe. The quick swipe covers 160 px in one move, the
        // slow one in 40 moves of 4 px. The results must be more than 2 and within one step of
        // each other.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipeUp(player.playerView, right, 160, 1);
        int quick = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipeUp(player.playerView, right, 160, 40);

        assertTrue(quick > 2);
        assertEquals(quick, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
    }

    @Test
    public void backAsksBeforeLeaving() {
        VideoPlayerActivity player = playing(media("/media/sample.mp4"));
        player.onBackPressed();
        // Back opens a confirmation dialog. Its negative button keeps the activity, and idling
        // runs the main-looper work the click posted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isFinishing());

        // The on-screen back button raises the same dialog, and its positive button finishes the
        // activity.
        player.findViewById(R.id.btnPlayerBack).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    private static String media(String path) {
        return Backend.get().baseUrl() + path;
    }

    private static VideoPlayerActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtras(extras);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /** A player launched with player_url (as the servers sheet does) whose page requested the URL. */
    private static VideoPlayerActivity playing(String url) {
        VideoPlayerActivity player = start(new Intent().putExtra("player_url", url));
        pageRequests(player, url);
        Wait.until(() -> player.exoPlayer != null);
        return player;
    }

    private static String embedPageOf(VideoPlayerActivity player) {
        // The page counts as ready once the activity has called loadDataWithBaseURL. The HTML it
        // passed is returned, and pageRequests waits on this so the client exists before requests
        // are fed.
        Wait.until(() -> shadowOf(player.webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(player.webView).getLastLoadDataWithBaseURL().data;
    }

    /** Does the embed page's part: the WebView hands the page's request for the URL to the client. */
    private static WebResourceResponse pageRequests(VideoPlayerActivity player, String url) {
        embedPageOf(player);
        // The request is a sub-resource GET without headers. The client's returned response is
        // passed back, or null when it lets the WebView load the URL itself.
        return shadowOf(player.webView).getWebViewClient().shouldInterceptRequest(player.webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * Reports READY to the player's listener (the tiny media does not decode under Robolectric) and
     * counts the hint overlays added to the player until the hint's auto-dismiss has passed.
     */
    private static int hintsShownOnReady(VideoPlayerActivity player) {
        List<View> shown = new ArrayList<>();
        ((ViewGroup) player.findViewById(R.id.rootViewPlayer)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override public void onChildViewAdded(View parent, View child) {
                        // Only added children containing iconDoubleTap are counted, so other views
                        // added to the root do not affect the result.
                        if (child.findViewById(R.id.iconDoubleTap) != null) shown.add(child);
                    }
                    @Override public void onChildViewRemoved(View parent, View child) { }
                });
        new PlayerStateListener(player).onPlaybackStateChanged(Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return shown.size();
    }

    private static void swipeUp(View view, int x, int dy, int moves) {
        // Sends DOWN at y = 300, then moves MOVE events stepping up linearly to y = 300 − dy, then
        // UP at that final y, 20 ms apart. With dy 160 and 40 moves, each step is 160·i/40, 4 px,
        // ending at y = 140.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= moves ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, x, 300 - dy * Math.min(i, moves) / moves, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void doubleTap(View view) {
        // Sends two DOWN/UP pairs at (200, 200) at 0, 50, 150 and 200 ms. The second pair gets its
        // own downTime of t + 150, and the 100 ms gap between taps makes them read as one double
        // tap.
        long t = SystemClock.uptimeMillis();
        long[] times = {t, t + 50, t + 150, t + 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(i < 2 ? t : t + 150, times[i], actions[i], 200, 200, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
